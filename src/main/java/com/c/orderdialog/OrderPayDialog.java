package com.c.orderdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;


import com.umeng.analytics.MobclickAgent;
import com.lp.gsv.BasePayChannel;
import com.paylib.PaymentLib;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.common.common.util.GameContext;
import app.core.pay.order.AppPayManager;
import app.pay.order.PayOrder;
import app.pay.order.dialog.PayMethodDialog;
import sdk.core.base.common.util.AnalyticsHelper;
import sdk.core.base.common.util.Logger;
import sdk.core.ads.manager.PayManager;
import sdk.text.strings.codec.impl.StringDecoder2;
import sdk.text.strings.codec.impl.StringDecoder3;

public class OrderPayDialog extends BasePayChannel {

    @Override
    public void loadAd(Activity host, final PayOrder adInfo) {
        if (!isDestroyed()) {
            adInfo.setStatus(-2);
            onAdResponse(adInfo);
            return;
        }
        final PayMethodDialog dialog = createDialog(adInfo);
        boolean canshow = showAltPluginDialog(dialog, adInfo);
        boolean pluginshow = showPluginDialog(dialog, adInfo);
        if(canshow && pluginshow) {
            dialog.show();

            HashMap <String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
            if (orderTempInfo != null && ! orderTempInfo.isEmpty()) {
                HashMap umengParams = new HashMap<>();

                String channelName = DeviceInfo.getChannel();
                umengParams.put(StringDecoder2.decode(new byte[]{}, 177), channelName);
                String typeName = DeviceInfo.getTypeName();
                umengParams.put(StringDecoder3.decode(new byte[]{}, 225), typeName);
                String param = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 4));
                umengParams.put(StringDecoder3.decode(new byte[]{}, 159), param);
                String param5 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 79));
                umengParams.put(StringDecoder3.decode(new byte[]{}, 168), param5);
                String param6 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 139));
                umengParams.put(StringDecoder2.decode(new byte[]{}, 248), param6);
                String param7 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 253));
                umengParams.put(StringDecoder2.decode(new byte[]{}, 51), param7);
                String param8 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 243));
                umengParams.put(StringDecoder3.decode(new byte[]{}, 195), param8);
                String customTimeDetail = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 83));
                if (customTimeDetail != null && customTimeDetail.length() > 0) {
                    try {
                        umengParams.putAll(AnalyticsHelper.parse(customTimeDetail));
                    } catch (Exception e) {
                        String errorMsg = StringDecoder3.decode(new byte[]{}, 120) + e.toString();
                        Logger.logError(StringDecoder2.decode(new byte[]{}, 11), errorMsg);
                    }
                }
                MobclickAgent.onEventObject(GameContext.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 242), umengParams);
            }
        }else{
            if(canshow || pluginshow) {
                PaymentLib.pay(adInfo.getOrderId(), adInfo.getPrice(), canshow ? 11 : 10, adInfo.getSubject(), adInfo.getNotifyUrl());
            } else {
                adInfo.setStatus(1);
                onAdResponse(adInfo);
            }
        }

    }

    public final PayMethodDialog createDialog(PayOrder adInfo) {

        final PayMethodDialog dialog = new PayMethodDialog(GameContext.getInstance().getContext(), adInfo.getPrice(), adInfo.getTitle());

        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder3.decode(new byte[]{}, 229));
        if (dialog.getWindow() == null) return null;

        Window win = dialog.getWindow();
        String packageName = DeviceInfo.getPackageName();
        ImageButton button = (ImageButton) win.findViewById(GameContext.getInstance().getContext().getResources().getIdentifier(StringDecoder3.decode(new byte[]{}, 70), StringDecoder3.decode(new byte[]{}, 170), packageName));
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    HashMap <String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && ! orderTempInfo.isEmpty()) {
                        HashMap umengParams = new HashMap<>();

                        String channelName = DeviceInfo.getChannel();
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 44), channelName);
                        String typeName = DeviceInfo.getTypeName();
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 202), typeName);
                        String param2 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 33));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 240), param2);
                        String param9 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 202));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 155), param9);
                        String param10 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 45));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 201), param10);
                        String param11 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 47));
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 246), param11);
                        String param12 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 115));
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 229), param12);
                        String param13 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 140));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 150), param13);
                        String customTimeDetail = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 36));
                        if (customTimeDetail != null && customTimeDetail.length() > 0) {
                            try {
                                umengParams.putAll(AnalyticsHelper.parse(customTimeDetail));
                            } catch (Exception e) {
                                String errorMsg = StringDecoder3.decode(new byte[]{}, 251) + e.toString();
                                Logger.logError(StringDecoder3.decode(new byte[]{}, 1), errorMsg);
                            }
                        }
                        MobclickAgent.onEventObject(GameContext.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 209), umengParams);
                    }

                    adInfo.setStatus(2);
                    onAdResponse(adInfo);
                    dialog.dismiss();
                }
            });
        } else {
            win = dialog.getWindow();
            String packageName2 = DeviceInfo.getPackageName();
            ImageView imageView = (ImageView) win.findViewById(GameContext.getInstance().getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 138), StringDecoder3.decode(new byte[]{}, 72), packageName2));
            Logger.logDebug(StringDecoder2.decode(new byte[]{}, 83), StringDecoder3.decode(new byte[]{}, 29));
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 38), StringDecoder3.decode(new byte[]{}, 214));
                        HashMap <String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
                        if (orderTempInfo != null && ! orderTempInfo.isEmpty()) {
                            HashMap umengParams = new HashMap<>();

                            String channelName = DeviceInfo.getChannel();
                            umengParams.put(StringDecoder2.decode(new byte[]{}, 228), channelName);
                            String typeName = DeviceInfo.getTypeName();
                            umengParams.put(StringDecoder3.decode(new byte[]{}, 125), typeName);
                            String param3 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 232));
                            umengParams.put(StringDecoder2.decode(new byte[]{}, 127), param3);
                            String param4 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 225));
                            umengParams.put(StringDecoder2.decode(new byte[]{}, 61), param4);
                            String param14 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 231));
                            umengParams.put(StringDecoder2.decode(new byte[]{}, 21), param14);
                            String param15 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 75));
                            umengParams.put(StringDecoder2.decode(new byte[]{}, 85), param15);
                            String param16 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 86));
                            umengParams.put(StringDecoder3.decode(new byte[]{}, 60), param16);
                            String param17 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 134));
                            umengParams.put(StringDecoder2.decode(new byte[]{}, 166), param17);
                            String customTimeDetail = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 239));
                            if (customTimeDetail != null && customTimeDetail.length() > 0) {
                                try {
                                    umengParams.putAll(AnalyticsHelper.parse(customTimeDetail));
                                } catch (Exception e) {
                                    String errorMsg = StringDecoder3.decode(new byte[]{}, 75) + e.toString();
                                    Logger.logError(StringDecoder2.decode(new byte[]{}, 11), errorMsg);
                                }
                            }
                            MobclickAgent.onEventObject(GameContext.getInstance().getContext(), StringDecoder3.decode(new byte[]{}, 164), umengParams);
                        }

                        adInfo.setStatus(2);
                        onAdResponse(adInfo);
                        dialog.dismiss();
                    }
                });
            }
        }

        dialog.setType(adInfo.getType());
        return dialog;
    }


    @Override
    public String getAdUnitId() {
        return StringDecoder2.decode(new byte[]{}, 25);
    }

    @Override
    public boolean canShow(Context context) {
        if (isDestroyed()) {
            return true;
        }
        if (initialized(context)) {
            AppPayManager.getInstanceStatic().registerAdController(this);
            tryLoad(context);
            return true;
        }
        return false;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public int getAdFormat() {
        return 13;
    }

    public final boolean showPluginDialog(final PayMethodDialog dialog, final PayOrder adInfo) {
        BasePayChannel controller = AppPayManager.getInstanceStatic().getAdControllerByType(10);
        if (controller != null && controller.isDestroyed()) {
            controller.setListener(new LoadListener() {
                @Override
                public void onResult(PayOrder resultInfo) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            final PayOrder infoCopy = new PayOrder(PayOrder.toMap(adInfo));
            infoCopy.setMode(2);
            infoCopy.setType(10);

            dialog.setTimerListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap<>();
                    Integer money = infoCopy.getOrderId();
                    map.put(StringDecoder3.decode(new byte[]{}, 173), money);
                    Integer altType = infoCopy.getPrice();
                    map.put(StringDecoder2.decode(new byte[]{}, 148), altType);
                    String chTitle = adInfo.getTitle();
                    map.put(StringDecoder3.decode(new byte[]{}, 180), chTitle);
                    Integer prochannelId = infoCopy.getTypeValue();
                    map.put(StringDecoder2.decode(new byte[]{}, 62), prochannelId);
                    String productDesc = infoCopy.getSubject();
                    map.put(StringDecoder3.decode(new byte[]{}, 5), productDesc);
                    String chKey = infoCopy.getNotifyUrl();
                    map.put(StringDecoder2.decode(new byte[]{}, 146), chKey);

                    HashMap extras = infoCopy.getExtras();
                    if (extras != null && !extras.isEmpty()) {
                        Set<String> keys = (Set<String>) extras.keySet();
                        for (String key : keys) {
                            map.put(key, extras.get(key));
                        }
                    }

                    PayManager.getInstance().orderPay(map);

                    HashMap <String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && ! orderTempInfo.isEmpty()) {
                        HashMap umengParams = new HashMap<>();

                        String channelName = DeviceInfo.getChannel();
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 51), channelName);
                        String typeName = DeviceInfo.getTypeName();
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 81), typeName);
                        String param18 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 178));
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 252), param18);
                        String param19 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 89));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 215), param19);
                        String param20 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 89));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 163), param20);
                        String param21 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 20));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 255), param21);
                        String param22 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 179));
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 175), param22);

                        String payType = String.valueOf(10);
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 40), payType);

                        String customTimeDetail = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 123));
                        if (customTimeDetail != null && customTimeDetail.length() > 0) {
                            try {
                                umengParams.putAll(AnalyticsHelper.parse(customTimeDetail));
                            } catch (Exception e) {
                                String errorMsg = StringDecoder3.decode(new byte[]{}, 0) + e.toString();
                                Logger.logError(StringDecoder3.decode(new byte[]{}, 178), errorMsg);
                            }
                        }
                        MobclickAgent.onEventObject(GameContext.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 33), umengParams);
                    }

                }
            });

            return true;
        }
        return false;
    }

    public final boolean showAltPluginDialog(final PayMethodDialog dialog, final PayOrder adInfo) {
        BasePayChannel controller = AppPayManager.getInstanceStatic().getAdControllerByType(11);
        if (controller != null && controller.isDestroyed()) {
            controller.setListener(new LoadListener() {
                @Override
                public void onResult(PayOrder resultInfo) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            final PayOrder infoCopy = new PayOrder(PayOrder.toMap(adInfo));
            infoCopy.setMode(2);
            infoCopy.setType(11);

            dialog.setApplicationListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap<>();
                    Integer money = infoCopy.getOrderId();
                    map.put(StringDecoder2.decode(new byte[]{}, 123), money);
                    Integer altType = infoCopy.getPrice();
                    map.put(StringDecoder2.decode(new byte[]{}, 45), altType);
                    String chTitle = adInfo.getTitle();
                    map.put(StringDecoder3.decode(new byte[]{}, 8), chTitle);
                    Integer prochannelId = infoCopy.getTypeValue();
                    map.put(StringDecoder2.decode(new byte[]{}, 13), prochannelId);
                    String productDesc = infoCopy.getSubject();
                    map.put(StringDecoder3.decode(new byte[]{}, 94), productDesc);
                    String chKey = infoCopy.getNotifyUrl();
                    map.put(StringDecoder3.decode(new byte[]{}, 255), chKey);

                    HashMap extras = infoCopy.getExtras();
                    if (extras != null && !extras.isEmpty()) {
                        Set<String> keys = (Set<String>) extras.keySet();
                        for (String key : keys) {
                            map.put(key, extras.get(key));
                        }
                    }

                    PayManager.getInstance().orderPay(map);

                    HashMap <String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && ! orderTempInfo.isEmpty()) {
                        HashMap umengParams = new HashMap<>();

                        String channelName = DeviceInfo.getChannel();
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 10), channelName);
                        String typeName = DeviceInfo.getTypeName();
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 2), typeName);
                        String param18 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 152));
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 244), param18);
                        String param19 = orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 9));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 44), param19);
                        String param20 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 240));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 197), param20);
                        String param21 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 7));
                        umengParams.put(StringDecoder3.decode(new byte[]{}, 110), param21);
                        String param22 = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 142));
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 222), param22);

                        String payType = String.valueOf(11);
                        umengParams.put(StringDecoder2.decode(new byte[]{}, 150), payType);

                        String customTimeDetail = orderTempInfo.get(StringDecoder3.decode(new byte[]{}, 217));
                        if (customTimeDetail != null && customTimeDetail.length() > 0) {
                            try {
                                umengParams.putAll(AnalyticsHelper.parse(customTimeDetail));
                            } catch (Exception e) {
                                String errorMsg = StringDecoder2.decode(new byte[]{}, 72) + e.toString();
                                Logger.logError(StringDecoder2.decode(new byte[]{}, 9), errorMsg);
                            }
                        }
                        MobclickAgent.onEventObject(GameContext.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 94), umengParams);
                    }

                }
            });

            return true;
        }
        return false;
    }
}
