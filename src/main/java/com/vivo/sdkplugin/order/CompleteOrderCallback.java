/*
 * Listener for the HTTP upload of completed orders that MissOrderManager.reportCompleteOrders
 * starts. It writes one log line on failure and one on success, and does nothing else with the
 * manager or the response.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

/**
 * 上传补单结果接口回调
 */
public class CompleteOrderCallback implements DataLoadListener {
    /**
     * Set once from the constructor and never changed afterwards.
     */
    public final MissOrderManager manager;

    public CompleteOrderCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A failed upload is only logged: nothing retries it or tells the game's handler, so those
        // orders are not sent again from here.
        Logger.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 183), u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 51));
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        // The ParsedData argument is not read, so the only thing a successful upload does is write
        // this log line.
        Logger.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 63), u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 110));
    }
}
