/*
 * Reads the app's channel from its own installed package file on a background thread and passes it
 * to a ChannelInfoCallback. ChannelReadTask picks a reader from the mode ChannelReaderUtil reports
 * for the file. It falls back to NetChannelReader whenever the file read gives no valid channel or
 * throws.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.ThreadUtils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import protect.strings.runtime.decoder.impl.StringDecoder2;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class ChannelReader {

    public static void readChannelInfo(Context context, ChannelInfoCallback callback) {
        ThreadUtils.execute(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask implements Runnable {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a callback there is nowhere to send a result, so no file is read.
            if (this.callback == null) {
                return;
            }
            try {
                // sourceDir is the installed package file; if the package is not found an
                // exception is thrown, which leads to the network fallback below.
                File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                int viration = ChannelReaderUtil.getMode(file, this.packageName);
                // This is the default result; mode 1 or 2 replaces it with the matching reader's
                // result, and any other mode keeps it.
                ChannalInfo info = ChannelReaderUtil.readChannel(file, this.packageName);
                if (viration == 1) {
                    info = V1ChannelReader.readChannel(file, this.packageName);
                } else if (viration == 2) {
                    info = V2ChannelReader.readChannl(file, this.packageName);
                }
                if (info.isRight()) {
                    String channel = info.getChannel();
                    Logger.w(StringDecoder2.decode(new byte[0], 20), StringDecoder3.decode(new byte[0], 6) + channel);
                    this.callback.onReadResult(channel);
                } else if (info.mException == null) {
                    Logger.w(StringDecoder2.decode(new byte[0], 233), StringDecoder2.decode(new byte[0], 68));
                    NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                } else {
                    Logger.w(StringDecoder2.decode(new byte[0], 119), StringDecoder3.decode(new byte[0], 95), info.mException);
                    NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                }
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[0], 244), StringDecoder3.decode(new byte[0], 84), e);
                NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
            }
        }
    }
}
