package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/** One loaded self-rendered native ad: its texts, images and material type, and the views it is shown in. */
public interface NativeResponse {
    int IMAGE_TYPE_LARGE = 1;
    int IMAGE_TYPE_SMALL = 2;
    int IMAGE_TYPE_VIDEO = 4;

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getAdMarkUrl();

    List<String> getImgUrl();

    int getImgType();

    int getMaterialMode();

    int getAPPStatus();

    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
