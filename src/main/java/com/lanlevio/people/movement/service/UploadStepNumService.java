/*
 * Uploads today's step count to the server on a repeating timer. onCreate registers a receiver for
 * "com.today.step.change" broadcasts, and that receiver keeps stepNum current. onStart starts the
 * Handler loop, and each tick posts the latest stepNum with the stored token. onDestroy
 * unregisters the receiver and cancels the loop. The first successful upload at 20000 steps or
 * more sets today's max-step flag through Utils.
 */
package com.lanlevio.people.movement.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanlevio.people.movement.SportsApplication;
import com.lanlevio.people.movement.model.BaseResult;
import com.lanlevio.people.movement.model.StepInfo;
import com.lanlevio.people.movement.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.okhttp.plus.OkHttpProxy;
import com.socks.okhttp.plus.callback.OkCallback;
import com.socks.okhttp.plus.parser.OkJsonParser;

import java.util.List;

public class UploadStepNumService extends Service {
    /**
     * The handler runs on the main looper, and a receiver registered without a handler also runs
     * there. So stepNum is written and read on one thread.
     */
    Handler handler = new Handler(SportsApplication.getApplication().getMainLooper());
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploadStepNumber();
            // Each run schedules the next one 70,000 ms later, so the loop continues until the
            // callbacks are removed.
            handler.postDelayed(runnable, 1000 * 70);
        }
    };
    private StepChangeReceiver stepChangeReceiver;
    private int lastStepNum = 0;
    private int stepNum = 0;
    /**
     * Holds the time in milliseconds of the last upload that passed the throttle. It starts at 0,
     * so the first call always passes.
     */
    private long lastTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stepChangeReceiver = new StepChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.today.step.change");
        registerReceiver(stepChangeReceiver, intentFilter);
    }

    private void uploadStepNumber() {
        long now = System.currentTimeMillis();
        // Throttles uploads. With lastTime 5000 and now 5400, the call returns without sending.
        if (now - lastTime < 1000) {
            return;
        }
        // This is set before the token check, so a call without a token still counts for the
        // one-second throttle.
        lastTime = now;

        String token = Utils.getToken();
        // With no stored token nothing is sent, but the loop keeps running and will retry on the
        // next tick.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        OkHttpProxy.post().url("https://www.sports.example/appservice/homepage/uploadStep")
                .tag(this)
                .addParams("token", token)
                .addParams("stepNum", String.valueOf(stepNum))
                .enqueue(new OkCallback<BaseResult>(new OkJsonParser<BaseResult>() {
                }) {
                    @Override
                    public void onSuccess(int code, BaseResult bean) {
                        // The day is flagged only when the count is at least 20000 and the server
                        // replies with exactly this message text.
                        if (stepNum >= 20000) {
                            if (bean != null && "提交成功".equals(bean.getMsg())) {
                                Utils.setToDayMaxStep();
                            }
                        }
                    }

                    // Failures are dropped, and the next tick sends a newer count anyway.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The first upload runs 10 s after start; later ones follow the 70 s loop. A repeated start
        // replaces the pending loop instead of adding another.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, and ends the upload loop posted in onStart.
        unregisterReceiver(stepChangeReceiver);
        handler.removeCallbacks(runnable);
    }

    /**
     * Reads the "toDayStepInfo" extra as a JSON list of StepInfo and takes the step count from it.
     */
    private class StepChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("toDayStepInfo")) {
                String toDayStepInfo = intent.getStringExtra("toDayStepInfo");
                Gson gson = new Gson();
                List<StepInfo> stepInfoList = null;
                // Malformed JSON is swallowed and leaves the list null, so the previous counts
                // stay as they are.
                try {
                    stepInfoList = gson.fromJson(toDayStepInfo, new TypeToken<List<StepInfo>>() {
                    }.getType());
                } catch (Exception e) {
                }
                // A missing or empty list changes nothing.
                if (stepInfoList != null && stepInfoList.size() > 0) {
                    // The last entry is taken as the current count, and the previous count moves
                    // to lastStepNum.
                    StepInfo stepInfo = stepInfoList.get(stepInfoList.size() - 1);
                    lastStepNum = stepNum;
                    stepNum = stepInfo.getStepNum();
                }
            }
        }
    }
}
