/*
 * Sends one server-id request for a ServerIdRequest. Each run takes fresh query parameters and the
 * app id from the request's providers, builds the request info, and posts the token bytes with the
 * request's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.request.RequestInfo;
import com.vivo.mobilead.antifraud.request.RequestSender;
import com.vivo.mobilead.antifraud.threads.ScheduledTask;

import textcodec.runtime.internal.decoder.impl.AdMediator;

public final class ServerIdTask extends ScheduledTask {
    private DeviceIdFetcher.ServerIdRequest request;

    // The last three arguments are ignored; the task always runs with fixed defaults.
    public ServerIdTask(DeviceIdFetcher.ServerIdRequest request, boolean repeatable,
                        int intervalMs, boolean executeImmediately, long initialDelayMs,
                        boolean async) {
        super(repeatable, intervalMs, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            // Refreshed on every run, so a repeat sends current parameters rather than those of
            // the first run.
            if (DeviceIdFetcher.ServerIdRequest.getProvider(request) != null)
                DeviceIdFetcher.ServerIdRequest.setToken(request,
                        DeviceIdFetcher.ServerIdRequest.getProvider(request).getQueryParams());
            if (DeviceIdFetcher.ServerIdRequest.getScheduler(request) != null)
                DeviceIdFetcher.ServerIdRequest.setAppId(request,
                        DeviceIdFetcher.ServerIdRequest.getScheduler(request).getAppId());

            RequestInfo info = RequestInfo.create(
                    DeviceIdFetcher.ServerIdRequest.getAppId(request),
                    VivoAntiFraud.option.getBuildType(),
                    VivoAntiFraud.option.getChannel()
            );

            String token = DeviceIdFetcher.ServerIdRequest.getToken(request);
            // The sandbox flag comes from the token text. A token that was never set is null and
            // throws here; the catch then ends the run quietly, with no request sent and no
            // callback.
            boolean sandbox = token.contains(AdMediator.decode(new byte[]{}, 80));

            byte[] body = DeviceIdFetcher.ServerIdRequest.getToken(request).getBytes(AdMediator.decode(new byte[]{}, 235));
            new RequestSender().withInfo(info).send(body, sandbox, null, request.callback);
        } catch (Exception ignored) {
        }
    }
}
