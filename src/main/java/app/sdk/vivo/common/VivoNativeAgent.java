/*
 * Loads vivo self-rendered native ads and binds them into the game's views, and keeps one video
 * view that it pauses and resumes along with the activity. loadAD holds back the very first
 * request until three seconds have passed since the vivo SDK's init time. loadNativeAD then
 * requests an ad by code id, stores the first response as a NativeBean under the request id and
 * reports its material type to the AdInfo. registerView later wraps the game's view in a
 * VivoNativeAdContainer and registers that container with the response, attaching the bean's video
 * view for video ads. The lifecycle callback resumes video, and closeMsg, onPause and onDestroy
 * pause or release it.
 */
package app.sdk.vivo.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jh.gzdssjh.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.sdk.common.model.NativeBean;
import ad.banner.view.agent.util.MainThread;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.nativeexpress.util.common.view.ViewUtils;
import ad.sdk.vivo.manager.VivoAdManager;
import app.sdk.support.common.tools.Logger;
import ad.nativeexpress.splash.AdReporter;
import app.support.support.common.common.StringTable;

public class VivoNativeAgent {

    private static final String TAG = null;
    /**
     * Loaded ads keyed by AdInfo id; onADLoaded puts them here and clearTimeOutAd removes them.
     */
    SparseArray<NativeBean> mNativeBeans = new SparseArray<>();
    /**
     * Views keyed by AdInfo id; clearTimeOutAd removes the stored view from the screen and drops
     * the entry.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Requests whose video ad was bound, keyed by id.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray<>();
    /**
     * True until the first loadAD call; only that first call may be held back after SDK init.
     */
    private boolean isFirstTime = true;
    /**
     * The activity that was on top when registerView last bound an ad; only that activity's resume
     * restarts video.
     */
    private Activity currentActivity;
    private int plaqueWidth = -1;
    /**
     * The video view bound last; the lifecycle methods pause, start or release it, and closeMsg
     * clears it.
     */
    private NativeVideoView tVideoView;
    /**
     * Set after layout from the class name of the container's first child; when true, onResume
     * starts the video without pausing it first.
     */
    public boolean isQQVideo;

    /**
     * Registers lifecycle callbacks on the application, so ActivityTracker must already hold the
     * application; only the resume hook does anything.
     */
    public VivoNativeAgent() {
        //Application的生命周期监听
        ActivityTracker.getContext().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Restarts video only for the activity that was current at binding; other
                // activities resuming leave it alone.
                if (currentActivity != null && currentActivity == activity) {
                    VivoNativeAgent.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * 绑定布局
     */
    final void registerView(final ViewGroup msg, List<View> views, AdInfo msgParam, ViewGroup.LayoutParams layoutParams, NativeBean nativeBean) {
        // A missing response is reported to the request through onError, and nothing is bound.
        final NativeResponse nativeResponse = (NativeResponse) nativeBean.getResponse();
        if (nativeResponse == null) {
            msgParam.onError(StringTable.decode(new byte[]{}, 53), AdReporter.activityLayouts(new byte[]{}, 23), "", "");
        } else {
            currentActivity = ActivityTracker.getContext().getActivity();

            //将原有的view包裹起来
            final VivoNativeAdContainer adContainer = new VivoNativeAdContainer(ActivityTracker.getContext().getApplication());
            // If the game's view has a parent, the container takes its place there and holds the
            // view. If it has no parent, the view's children move into the container and the
            // container becomes the view's child.
            ViewGroup parent = (ViewGroup) msg.getParent();
            if (parent != null) {
                // With null layoutParams the container reuses the view's own layout params;
                // otherwise it uses the ones given.
                if (layoutParams == null) {  //自适应
                    android.view.ViewGroup.LayoutParams lp = msg.getLayoutParams();
                    parent.removeView(msg);
                    parent.addView(adContainer, lp);
                } else {
                    android.view.ViewGroup.LayoutParams lp = layoutParams;
                    parent.removeView(msg);
                    parent.addView(adContainer, lp);
                }
                // The view goes into the container only after it has left its old parent, because
                // a view can have just one parent.
                adContainer.addView(msg, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // Children and their params are copied out first; removing children while counting
                // up the live indices would skip every other child.
                List<View> list = new ArrayList<>();
                List<android.view.ViewGroup.LayoutParams> layoutParamsList = new ArrayList<>();
                for (int i = 0; i < msg.getChildCount(); i++) {
                    list.add(msg.getChildAt(i));
                    layoutParamsList.add(msg.getChildAt(i).getLayoutParams());
                }
                for (int i = 0; i < list.size(); i++) {
                    // A child that fails to move is logged and skipped, and the remaining children
                    // still move.
                    try {
                        View ntView = list.get(i);
                        msg.removeView(ntView);
                        adContainer.addView(ntView, layoutParamsList.get(i));
                    } catch (Exception e) {
                        Logger.release(AdReporter.activityLayouts(new byte[]{}, 160), AdReporter.activityLayouts(new byte[]{}, 20) + e.getMessage());
                    }
                }
                // The container fills the width, sizes its height to the content and is centered.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                msg.addView(adContainer, lp);
            }

            // Only when this test passes and the bean has a video view is that view registered
            // with the response; every other case registers the container alone.
            if (nativeBean.getMaterial() == AdReporter.activityLayouts(new byte[]{}, 219)) {
                NativeVideoView videoView = (NativeVideoView) nativeBean.getVideoView();
                if (videoView != null) {

                    // Kept for the lifecycle methods; a later video bind replaces it.
                    tVideoView = videoView;
                    videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removes itself, so the check runs on the first layout pass only.
                            videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //根据第一个子view的类名判断视频类型
                            View qqVideoTopContainer = adContainer.findViewById(R.id.lzj);
                            // isQQVideo changes only when the container has children and contains
                            // the view with id lzj; otherwise it keeps its previous value.
                            if (adContainer.getChildCount() > 0 && qqVideoTopContainer != null) {
                                View firstChild = adContainer.getChildAt(0);
                                ViewGroup firstChildView = (ViewGroup) firstChild;
                                if (firstChildView.getClass().getName().contains(AdReporter.activityLayouts(new byte[]{}, 127))) {
                                    isQQVideo = true;
                                } else {
                                    isQQVideo = false;
                                }
                            }
                        }
                    });

                    // Only video binds record their request in msgParams.
                    msgParams.put(msgParam.getId(), msgParam);
                    // Passes the container as both the ad view and the click area, together with
                    // the video view.
                    nativeResponse.registerView(adContainer, adContainer, videoView);
                } else {
                    nativeResponse.registerView(adContainer, adContainer);
                }
            } else {
                nativeResponse.registerView(adContainer, adContainer);
            }
        }

    }


    /**
     * Forgets everything stored under the request's id and passes the stored view to
     * ViewUtils.removeView; removing an absent key from a SparseArray does nothing.
     */
    public void clearTimeOutAd(AdInfo arg) {
        int index = arg.getId();

        mNativeBeans.remove(index);
        msgParams.remove(index);
        ViewUtils.removeView(mNativeViews.get(index));
        mNativeViews.remove(arg.getId());
    }


    /**
     * Stops and frees the bound video view and clears the reference, so later lifecycle calls skip
     * it; isQQVideo is reset in every case.
     */
    public void closeMsg(AdInfo arg) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.report(AdReporter.activityLayouts(new byte[]{}, 66), StringTable.decode(new byte[]{}, 184));
        }
        isQQVideo = false;
    }

    public void loadAD(final AdInfo adBean) {
        Logger.report(StringTable.decode(new byte[]{}, 17), AdReporter.activityLayouts(new byte[]{}, 244) + adBean.getId() + AdReporter.activityLayouts(new byte[]{}, 155) + adBean.getType());
        // Only the first request is timed against SDK init. For example, an init 1200 ms ago gives
        // an 1800 ms delay, while an elapsed time of zero or less, or of 3000 ms or more, loads at
        // once.
        if (isFirstTime) {
            Logger.activityLayouts(AdReporter.activityLayouts(new byte[]{}, 171), AdReporter.activityLayouts(new byte[]{}, 9));
            isFirstTime = false;
            //SDK初始化后过3秒再进行加载
            long initTime = System.currentTimeMillis() - VivoAdManager.getInstance().getInitTime();
            if (initTime < 3000L && initTime > 0L) {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.activityLayouts(AdReporter.activityLayouts(new byte[]{}, 55), StringTable.decode(new byte[]{}, 216));
                        loadNativeAD(adBean);
                    }
                }, 3000L - initTime);
                // Returns so the request is not also sent right away.
                return;
            }
        }
        loadNativeAD(adBean);
    }

    public void loadNativeAD(final AdInfo adBean) {
        // A request whose source equals this decoded value is dropped here, and it gets neither a
        // success nor an error.
        String source = adBean.getSource(StringTable.decode(new byte[]{}, 219));
        if (TextUtils.equals(source, StringTable.decode(new byte[]{}, 139))) {
            return;
        }
        Logger.report(AdReporter.activityLayouts(new byte[]{}, 222), StringTable.decode(new byte[]{}, 47) + adBean.getId() + AdReporter.activityLayouts(new byte[]{}, 255) + adBean.getType());
        // Builds the ad params from the request's code id only and loads them with the current
        // activity.
        NativeAdParams.Builder nativeParamsBuilder = new NativeAdParams.Builder(adBean.getCodeId());
        // 创建广告位实例
        VivoNativeAd nativeAd = new VivoNativeAd(ActivityTracker.getContext().getActivity(), nativeParamsBuilder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                //获取第一条广告数据
                NativeResponse nativeResponse = list.get(0);
                //广告素材类型
                int imageType = nativeResponse.getImgType();

                // Keeps only the first response; it replaces any earlier bean stored under the
                // same id.
                NativeBean nativeBean = new NativeBean(adBean, nativeResponse, imageType);
                mNativeBeans.put(adBean.getId(), nativeBean);
                // Large and small images report ImageMaterial, video reports VideoMaterial and any
                // other type reports GroupMaterial.
                switch (imageType) {
                    case NativeResponse.IMAGE_TYPE_LARGE:
                    case NativeResponse.IMAGE_TYPE_SMALL:
                        adBean.onSuccess(WrapperTable.MaterialType.ImageMaterial);
                        break;
                    case NativeResponse.IMAGE_TYPE_VIDEO:
                        adBean.onSuccess(WrapperTable.MaterialType.VideoMaterial);
                        break;
                    default:
                        adBean.onSuccess(WrapperTable.MaterialType.GroupMaterial);
                        break;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports the SDK's error code and message, with the request id as the last value.
                adBean.onError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg(), "", String.valueOf(adBean.getId()));
            }
        });
        //拉取广告接口
        nativeAd.loadAd();
    }

    /**
     * Releases the video view but keeps the reference; unlike closeMsg, it does not pause the view
     * first.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    /**
     * Pauses the bound video view if there is one.
     */
    public void onPause() {
        if (tVideoView != null) {
            Logger.report(StringTable.decode(new byte[]{}, 69), AdReporter.activityLayouts(new byte[]{}, 191));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            Logger.report(AdReporter.activityLayouts(new byte[]{}, 212), AdReporter.activityLayouts(new byte[]{}, 34)
                    + isQQVideo);
            try {
                // Unless isQQVideo is set, the video is paused before it is started; any error
                // from the video view is printed and swallowed.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
