package com.vivo.mobilead.antifraud.deviceid;

/** Receives the ids of every id source, and the app uid once it is known. */
public interface IdCallback {
    void setContextId(String id);

    void setFileId(String id);

    void setFixedId(String id);

    void setListId(String id);

    void setPackageId(String id);

    void setMultiPathId(String id);

    void setFirstAvailableId(String id);

    void onIdReady(String id);
}
