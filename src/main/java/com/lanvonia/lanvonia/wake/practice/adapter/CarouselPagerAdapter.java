/*
 * Feeds a ViewPager with one inflated image page per CarouselEntity and turns a tap on a page into
 * reports, navigation and an analytics event. instantiateItem builds each page, stores its index
 * as the view's tag and makes the adapter the click listener. onClick reads that tag back to find
 * the entity. It sends a click report through sendAddLog, acts on the redirect type, and then
 * records the user's wid and the carousel id with StatService.
 */
package com.lanvonia.lanvonia.wake.practice.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.lanvonia.lanvonia.api.ReportApi;
import com.lanvonia.lanvonia.api2.ApiNewCallback;
import com.lanvonia.lanvonia.bean.CarouselEntity;
import com.lanvonia.lanvonia.net.callback.ResponseCallback;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.session.UrlRouter;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.LogUtils;
import com.lanvonia.lanvonia.utils.image.ImageLoader;
import com.lanvonia.lanvonia.wake.h5.OutLinkActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CarouselPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Backing list for the pages; getCount reads its size directly, so it must be non-null by the
     * time the pager asks for the count.
     */
    protected List<CarouselEntity> carousels;
    protected Activity activity;

    //轮播图显示的页面
    private int pageType;

    public CarouselPagerAdapter(Activity activity, List<CarouselEntity> carousels, int pageType) {
        this.carousels = carousels;
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        return carousels.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then attached to the container by hand below; the returned
        // view doubles as the page key checked in isViewFromObject.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_cover, null);
        ImageView imageView = view.findViewById(R.id.pager_imageview);
        ImageLoader.getInstance().loadUrlWithError(activity, carousels.get(position).getActivity_carousel_thumb_url(), imageView, R.drawable.ic_place_hold_practice);
        view.setTag(position);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer set in instantiateItem; the bounds check guards against a list
        // that shrank since the page was built, e.g. tag 3 with a list of size 3 is ignored.
        int position = Integer.parseInt(v.getTag().toString());
        if (carousels == null || carousels.isEmpty() || position < 0 || position > carousels.size() - 1) {
            return;
        }
        //发送轮播图点击日志
        sendAddLog(carousels.get(position).id,2);

        // The redirect type picks the action: 2 hands the URL to UrlRouter, 3 opens
        // OutLinkActivity with the entity's share data, and 4 tries to open the URL outside the
        // app; any other value navigates nowhere but still reaches the analytics event.
        CarouselEntity carousel = carousels.get(position);
        switch (carousel.activity_carousel_redirect_type) {
            case 2:
                UrlRouter.handleUrl(activity, null, carousel.activity_carousel_redirect_url, null);
                break;
            case 3:
                OutLinkActivity.launchWithShare(activity, carousel.activity_carousel_redirect_url, carousel.getOutlinkShareBean());
                break;
            case 4:
                // Failures while opening the URL are swallowed, so the clickLink report below
                // still runs.
                try {
                    //第三方广告
                    DeviceUtils.openUrlIfResolvable(activity, carousel.activity_carousel_redirect_url);
                } catch (Exception e) {
                    //兼容各种问题
                }
                // Only a non-empty clickLink is reported; otherwise the method returns here and
                // the analytics event at the end is skipped for this carousel.
                if (carousel.clickLink != null && !"".equals(carousel.clickLink)) {
                    reportBannerClick(carousel.clickLink);
                } else {
                    return;
                }
                break;
        }

        Map<String, String> map = new HashMap<>();
        map.put("用户WID", UserSession.getInstance().getAccount().wid);
        map.put("轮播图ID", "" + carousel.id);
        StatService.onEvent(activity, "clickBanner", "V7.3.0-点击轮播图", 1, map);
    }


    private void reportBannerClick(String clickLink) {
        // Posts clickLink with the device's IMEI, Android ID and local IP under the event name
        // ADclick; parseNetworkResponse returns null, so the body is discarded and both outcomes
        // are only logged.
        ReportApi.postEncodedEvent(clickLink, DeviceUtils.getImei(activity), DeviceUtils.getAndroidId(activity),
                DeviceUtils.getLocalIpAddress(activity), "ADclick", new ResponseCallback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return null;
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.debug("log", "点击成功");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.debug("log", "点击失败" + e.getMessage());
                    }
                });
    }

    private void sendAddLog(int id, int type) {
        String imei = DeviceUtils.getImei(activity);
        String androidId = DeviceUtils.getAndroidId(activity);
        String ip = DeviceUtils.getLocalIpAddress(activity);
        ReportApi.reportLesson(id, pageType, type, imei, androidId, ip, "addlog", new ApiNewCallback() {
            @Override
            protected void onSuccessData(String data) {
                LogUtils.debug("log", "日志" + type + "成功");
            }
        });
    }

}
