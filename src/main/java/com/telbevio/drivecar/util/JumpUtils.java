/*
 * Routes in-app navigation requests to screens. jumpFun picks a handling mode by type: web page,
 * external viewer, numeric code, or code_id pair. Mode 3 hands the string to jump, which maps a
 * numeric code to a screen, a login gate or a tab switch posted on BUS. Codes that match no case,
 * and type -1, do nothing. Several routes read the cached location in GlobalApplication and the
 * login state in UserManager.
 */
package com.telbevio.drivecar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.event.ReadIndexEvent;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.task.DayTaskActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.util.EncryptUtils;

public class JumpUtils implements Const {

    /**
     * Only id 10001 opens anything, the same car maintenance screen as code 10001 in jump; every
     * other id is ignored.
     */
    public static void jumpId(Context context, int id) {
        if (id == 10001) {
            JUMPER.carMaintenance().startActivity(context);
        }
    }

    /**
     * In mode 1, typeName 201 opens a web page given extra query parameters built below; any other
     * typeName opens the channel web page. Both web routes show the given title. Types other than
     * 1 to 4 fall through with no effect.
     */
    public static void jumpFun(Context context, int type, String params, int typeName, String title) {
        if (type == -1) {
            return;
        }
        switch (type) {
            case 1:
                if (typeName == 201) {
                    try {
                        // The query string is filled by MessageFormat in order {0} to {4}: app id,
                        // secret, the user's phone encrypted with the secret and URL-encoded as
                        // UTF-8, then the cached latitude and longitude.
                        String url = MessageFormat.format("?app_id={0}&secret={1}&mobile={2}&latitude={3}&longitude={4}", "YOUR_APP_ID", "YOUR_APP_SECRET", URLEncoder.encode(EncryptUtils.encrypt(UserManager.getPhone().getBytes(), "YOUR_APP_SECRET".getBytes()), "UTF-8"), GlobalApplication.sLat, GlobalApplication.sLng);
                        JUMPER.webview(title, "", params, url)
                                .startActivity(context);
                    } catch (UnsupportedEncodingException e) {
                        // On an encoding failure the stack trace is printed and no page opens.
                        e.printStackTrace();
                    }
                } else {
                    JUMPER.webviewChannel(title, AppConfig.getBmmUrl(params))
                            .startActivity(context);
                }

                break;
            case 2:
                // Mode 2 leaves the app: the URL built from params is handed to whatever app
                // handles ACTION_VIEW.
                Uri uri = Uri.parse(AppConfig.getBmmUrl(params));
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 3:
                jump(params, context);
                break;
            case 4:
                // Mode 4 expects params as code_id. For example, "10003_57" splits to
                // ["10003","57"] and opens article 57. Without an underscore, strs stays null and
                // nothing happens. Both parts must parse as ints, or parseInt throws
                // NumberFormatException.
                String[] strs = null;
                if (params.contains("_")) {
                    strs = params.split("_");
                }
                if (strs != null && strs.length > 0) {
                    // Only heads 10002 and 10003 are routed; any other head is ignored.
                    switch (Integer.parseInt(strs[0])) {
                        case 10002:
                            //跳转优惠详情页
                            JUMPER.preferentialDetails(Integer.parseInt(strs[1])).startActivity(context);
                            break;
                        case 10003:
                            //跳转文章详情页
                            JUMPER.articleDetails(Integer.parseInt(strs[1])).startActivity(context);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Short form: the same as the five-argument version, except that mode 1 always opens the plain
     * web page with an empty title and there is no typeName check.
     */
    public static void jumpFun(Context context, int type, String params) {
        if (type == -1) {
            return;
        }
        switch (type) {
            case 1:
                JUMPER.webview("", AppConfig.getBmmUrl(params))
                        .startActivity(context);
                break;
            case 2:
                Uri uri = Uri.parse(AppConfig.getBmmUrl(params));
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 3:
                jump(params, context);
                break;
            case 4:
                String[] strs = null;
                if (params.contains("_")) {
                    strs = params.split("_");
                }
                if (strs != null && strs.length > 0) {
                    switch (Integer.parseInt(strs[0])) {
                        case 10002:
                            //跳转优惠详情页
                            JUMPER.preferentialDetails(Integer.parseInt(strs[1])).startActivity(context);
                            break;
                        case 10003:
                            //跳转文章详情页
                            JUMPER.articleDetails(Integer.parseInt(strs[1])).startActivity(context);
                            break;
                    }
                }
                break;
        }
    }

    private static void jump(String params, Context context) {
        // params must be a decimal int, or Integer.valueOf throws NumberFormatException. Codes
        // 10000, 20000, 30000 and 40000 post SwitchEvent with index 0, 1, 2 and 3.
        switch (Integer.valueOf(params)) {
            case 10000: {
                BUS.post(new SwitchEvent(0));
                // This cast requires context to be an Activity, or it throws ClassCastException.
                // If that Activity is DayTaskActivity, it is finished after the event is posted.
                Activity activity = (Activity) context;
                if (activity instanceof DayTaskActivity) {
                    activity.finish();
                }
                break;
            }
            case 10001://车务服务
                JUMPER.carMaintenance().startActivity(context);
                break;
            case 10002:
                // Opens history with an empty first field and the cached location.
                JUMPER.history(new HistoryItemData("", GlobalApplication.sLat, GlobalApplication.sLng))
                        .startActivity(context);
                break;
            case 10004://行车记录仪
                JUMPER.videoRecording(GlobalApplication.sLat, GlobalApplication.sLng)
                        .startActivity(context);
                break;
            case 20000: {
                BUS.post(new SwitchEvent(1));
                Activity activity = (Activity) context;
                if (activity instanceof DayTaskActivity) {
                    activity.finish();
                }
                break;
            }
            case 20001:
                JUMPER.rogueStudio().startActivity(context);
                break;
            case 20002://车辆交易
                JUMPER.carRetail().startActivity(context);
                break;
            case 20003:
                BUS.post(new SwitchEvent(1));
                // ReadIndexEvent is posted 100 ms later on the UI handler, so it reaches BUS after
                // the SwitchEvent. 20003 and 20004 send index 0; 20005 sends 2.
                UI_HANDLER.postDelayed(() -> {
                    BUS.post(new ReadIndexEvent(0));
                }, 100);
                // The instanceof test here is on context itself, so a non-Activity context is
                // accepted and simply not finished.
                if (context instanceof DayTaskActivity) {
                    ((Activity) context).finish();
                }
                break;
            case 20004:
                BUS.post(new SwitchEvent(2));
                UI_HANDLER.postDelayed(() -> {
                    BUS.post(new ReadIndexEvent(0));
                }, 100);
                if (context instanceof DayTaskActivity) {
                    ((Activity) context).finish();
                }
                break;
            case 20005:
                BUS.post(new SwitchEvent(2));
                UI_HANDLER.postDelayed(() -> {
                    BUS.post(new ReadIndexEvent(2));
                }, 100);
                if (context instanceof DayTaskActivity) {
                    ((Activity) context).finish();
                }
                break;
            case 30000: {
                BUS.post(new SwitchEvent(2));
                Activity activity = (Activity) context;
                if (activity instanceof DayTaskActivity) {
                    activity.finish();
                }
                break;
            }
            case 40000: {
                BUS.post(new SwitchEvent(3));
                Activity activity = (Activity) context;
                if (activity instanceof DayTaskActivity) {
                    activity.finish();
                }
                break;
            }
            case 40001://我的车库
                // Logged-out users are sent to login instead of the target screen; 40002 uses the
                // same gate.
                if (UserManager.isLogin()) {
                    JUMPER.myGarage().startActivity(context);
                } else {
                    JUMPER.login().startActivity(context);
                }
                break;
            case 40002:
                if (UserManager.isLogin()) {
                    JUMPER.addCarCamera().startActivity(context);
                } else {
                    JUMPER.login().startActivity(context);
                }
                break;
            case 40003://我的钱包
                JUMPER.myWallet().startActivity(context);
                break;
            // This flow acts only when logged in and called from DayTaskActivity. A logged-in call
            // from any other Activity does nothing, and a non-Activity context throws on the cast.
            case 40004://爱车违章
                if (UserManager.isLogin()) {
                    Activity activity = (Activity) context;
                    if (activity instanceof DayTaskActivity) {
                        List<CarData.VehicleListBean> cars = ((DayTaskActivity) activity).getCarList();
                        // With no cars the user is sent to add one. With several, a car picker
                        // opens with argument 1. With exactly one, its record page opens directly.
                        if (cars == null || cars.size() == 0) {
                            JUMPER.addCarCamera().startActivity(context);
                            break;
                        } else {
                            if (cars.size() > 1) {
                                JUMPER.selectCar(1).startActivity(context);
                            } else {
                                JUMPER.baseIllegal(cars.get(0)).startActivity(context);
                            }
                            break;
                        }

                    }
                } else {
                    JUMPER.login().startActivity(context);
                    break;
                }
                break;
            // 50000 opens login whatever the current login state.
            case 50000:
                JUMPER.login().startActivity(context);
                break;
        }
    }

}
