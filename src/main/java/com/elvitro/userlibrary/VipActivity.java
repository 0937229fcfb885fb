/*
 * Membership purchase screen: it loads packages and payment methods from the server into two
 * lists, and on confirm creates an order and passes the returned WeChat payment parameters to the
 * WeChat SDK. Payment completion is found through the lifecycle: sending the request sets
 * waitingPayResult, the next onPause sets leftForPay, and the onResume after that asks the server
 * for the order status, refreshes the user and closes on success. An ordinary resume with a
 * logged-in user refreshes the user and closes the screen if they are already a member.
 */
package com.elvitro.userlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.userlibrary.http.DlyApi;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {

    ImageView action_back;

    RecyclerView rv_order;
    RecyclerView rv_play;

    OrderAdapter orderAdapter;
    PlayAdapter playAdapter;


    LinearLayout ll_play;

    CheckBox cb_vip;

    /**
     * The order number from the last createOrder reply; onResume needs it to query the payment
     * status.
     */
    private String pendingOrderNo;

    /**
     * This becomes true only after a pay request is sent, and the first resume that queries the
     * status clears it.
     */
    private boolean waitingPayResult;

    /**
     * Set in onPause only while a payment is awaited; requiring both flags means the status query
     * runs only after the screen was actually left following sendReq.
     */
    private boolean leftForPay;

    TextView tv_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        TitleBarUtil.setStatusBar(this, R.color.color_theme, false);
        action_back = findViewById(R.id.action_back);
        rv_order = findViewById(R.id.rv_order);
        rv_play = findViewById(R.id.rv_play);
        ll_play = findViewById(R.id.ll_play);
        cb_vip = findViewById(R.id.cb_vip);
        orderAdapter = new OrderAdapter();
        rv_order.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_order.setAdapter(orderAdapter);
        playAdapter = new PlayAdapter();
        rv_play.setLayoutManager(new LinearLayoutManager(this));
        rv_play.setAdapter(playAdapter);

        // The method list starts empty so that play falls back to WeChat if loadPayMethods never
        // fills it.
        playAdapter.setNewData(new ArrayList<>());
        // Both loads are asynchronous, and either reply may arrive first.
        loadPackages();
        loadPayMethods();
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is kept only as an index in the adapter, which play reads back
                // through getCurPos.
                orderAdapter.setCurPos(position);
            }
        });

        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: agreement box, then login, then payment; a logged-out
                // user is sent to LoginActivity and no order is made.
                if (!cb_vip.isChecked()) {
                    Toast.makeText(VipActivity.this, "请勾选，我已同意并阅读《会员协议》", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(VipActivity.this, "您还未登录，请先登录再进行操作！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VipActivity.this, LoginActivity.class));
                    return;
                }
                play();
            }
        });

        tv_vip = findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivitys.openBrowserActicity(VipActivity.this, "http://www.vendor.example/xieyi/vWorks.html",
                        "会员协议");
            }
        });

    }


    private void play() {
        // BaseQuickAdapter.getItem returns null for a position outside the data, so an empty
        // package list ends up in the "choose a package" Toast.
        OrderBean orderBean = orderAdapter.getItem(orderAdapter.getCurPos());
        if (orderBean == null) {
            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
            return;
        }
        OrderBean playType = playAdapter.getItem(playAdapter.getCurPos());
        // If no method is selected or its name is blank, "wx" is used; any other type stops with a
        // Toast before an order is created.
        String type = playType != null && !TextUtils.isEmpty(playType.getPayTypeName()) ? playType.getPayTypeName() : "wx";
        if (!"wx".equals(type)) {
            Toast.makeText(this, "该支付方式即将开放", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("支付订单正在生成中...", true);
        DlyApi.createOrder(this, orderBean.getPackageId(), type, new DlyApi.Callback() {
            @Override
            public void onSuccess(com.google.gson.JsonObject data) {
                dismissProgressDialog();
                // The order number is kept even when the parameters are missing, but
                // waitingPayResult stays false then, so no status query follows.
                pendingOrderNo = DlyApi.optString(data, "orderNo");
                com.google.gson.JsonObject params = data.has("payParams") && data.get("payParams").isJsonObject() ? data.getAsJsonObject("payParams") : null;
                if (params == null) {
                    Toast.makeText(VipActivity.this, "订单参数为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                PayReq request = new PayReq();
                request.appId = DlyApi.optString(params, "appid");
                request.partnerId = DlyApi.optString(params, "partnerid");
                request.prepayId = DlyApi.optString(params, "prepayid");
                request.packageValue = DlyApi.optString(params, "package");
                request.nonceStr = DlyApi.optString(params, "noncestr");
                request.timeStamp = DlyApi.optString(params, "timestamp");
                request.sign = DlyApi.optString(params, "sign");
                // The flags are set before sendReq so that the onPause caused by switching to
                // WeChat already sees waitingPayResult.
                UserManager.type = UserManager.PLAY;
                waitingPayResult = true;
                UserManager.getInstance().getIwxapi().sendReq(request);
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(VipActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each non-null package becomes an OrderBean: the id is cast to int, the prices to float, null
     * text becomes "" and a missing badge colour gets a fixed default.
     */
    private void loadPackages() {
        DlyApi.packageList(this, new DlyApi.PackageCallback() {
            @Override
            public void onSuccess(List<DlyApi.ServerPackage> packages) {
                ArrayList<OrderBean> data = new ArrayList<>();
                int current = 0;
                if (packages != null) {
                    for (int i = 0; i < packages.size(); i++) {
                        DlyApi.ServerPackage source = packages.get(i);
                        if (source == null) continue;
                        OrderBean item = new OrderBean();
                        item.setPackageId((int) source.id);
                        item.setTitle(source.packageTitle == null ? "" : source.packageTitle);
                        item.setMoney((float) source.payPrice);
                        item.setMoneyBeforeDiscount((float) source.originalPrice);
                        item.setDayNum(source.validDays);
                        item.setHighlight(source.highlight == null ? "" : source.highlight);
                        item.setHighlightBgColor(source.highlightBgColor == null || source.highlightBgColor.length() == 0 ? "#E25B4A" : source.highlightBgColor);
                        data.add(item);
                        // The index is counted among kept items, so null entries do not shift it,
                        // and the last flagged package wins: [null, A, B(flagged)] gives data [A,
                        // B] and current 1.
                        if (source.defaultSelected == 1) current = data.size() - 1;
                    }
                }
                // Math.max keeps the count passed to cardWidth at least 1 when no packages came
                // back.
                orderAdapter.setItemWidth(cardWidth(Math.max(1, data.size())));
                orderAdapter.setNewData(data);
                orderAdapter.setCurPos(current);
                if (!data.isEmpty()) {
                    rv_order.scrollToPosition(current);
                } else {
                    Toast.makeText(VipActivity.this, "暂无可购买的套餐", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(VipActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * After a 64dp margin, up to three cards share the width equally and more than three show
     * about 2.6 cards; the result is clamped to 112–124dp. At density 3 and 1080px, available is
     * 888: two cards give 444, clamped to 372; five give 342, which is kept.
     */
    private int cardWidth(int count) {
        float density = getResources().getDisplayMetrics().density;
        int available = getResources().getDisplayMetrics().widthPixels - Math.round(64 * density);
        int visible = Math.max(1, Math.min(3, count));
        int width = count > 3 ? Math.round(available / 2.6f) : available / visible;
        return Math.max(Math.round(112 * density), Math.min(Math.round(124 * density), width));
    }

    /**
     * Returns 0 for a null object or a missing, null, non-primitive or unparsable value (for
     * example "abc"); booleans map to 1 or 0.
     */
    private int readInt(com.google.gson.JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull() || !object.get(key).isJsonPrimitive()) return 0;
        try {
            if (object.get(key).getAsJsonPrimitive().isBoolean()) return object.get(key).getAsBoolean() ? 1 : 0;
            return object.get(key).getAsInt();
        } catch (Exception ignored) { return 0; }
    }

    /**
     * Uses the same rule as readInt and returns 0 for anything that does not parse as a number.
     */
    private float readFloat(com.google.gson.JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull() || !object.get(key).isJsonPrimitive()) return 0;
        try { return object.get(key).getAsFloat(); } catch (Exception ignored) { return 0; }
    }

    private void loadPayMethods() {
        DlyApi.payMethods(this, new DlyApi.Callback() {
            @Override
            public void onSuccess(com.google.gson.JsonObject data) {
                com.google.gson.JsonArray methods = data.has("methods") && data.get("methods").isJsonArray() ? data.getAsJsonArray("methods") : null;
                ArrayList<OrderBean> payWays = new ArrayList<>();
                int current = 0;
                if (methods != null) {
                    // No entries are skipped here, so the loop index i is also the item's position
                    // in payWays.
                    for (int i = 0; i < methods.size(); i++) {
                        com.google.gson.JsonObject method = methods.get(i).getAsJsonObject();
                        OrderBean bean = new OrderBean();
                        bean.setTitle(DlyApi.optString(method, "name"));
                        bean.setPayTypeName(DlyApi.optString(method, "payType"));
                        bean.setPlayType(0);
                        payWays.add(bean);
                        if (readInt(method, "defaultSelected") == 1) current = i;
                    }
                }
                // With no usable methods, a single WeChat entry is added, and current stays 0 so
                // it is selected.
                if (payWays.isEmpty()) {
                    OrderBean bean = new OrderBean();
                    bean.setTitle("微信支付");
                    bean.setPayTypeName("wx");
                    payWays.add(bean);
                }
                playAdapter.setNewData(payWays);
                playAdapter.setCurPos(current);
            }
            // On failure the empty list from onCreate remains, and play then defaults to "wx".
            @Override public void onError(String message) {}
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (waitingPayResult) leftForPay = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingPayResult && leftForPay && !TextUtils.isEmpty(pendingOrderNo)) {
            // Both flags are cleared before the query so that another resume cannot start a second
            // one.
            leftForPay = false;
            waitingPayResult = false;
            showProgressDialog("正在查询订单状态...", true);
            DlyApi.payStatus(pendingOrderNo, new DlyApi.Callback() {
                @Override
                public void onSuccess(com.google.gson.JsonObject data) {
                    if (isPaySuccess(data)) {
                        // Both refresh outcomes close the screen once payment is confirmed and
                        // differ only in the message; if the order is not yet paid, the screen
                        // stays open so the user can retry.
                        UserManager.getInstance().refreshFromServer(new com.elvitro.userlibrary.http.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object data) {
                                dismissProgressDialog();
                                Toast.makeText(VipActivity.this, "VIP开通成功", Toast.LENGTH_LONG).show();
                                finish();
                            }
                            @Override
                            public void onError(String message) {
                                dismissProgressDialog();
                                Toast.makeText(VipActivity.this, "支付成功，请稍后刷新会员状态", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    } else {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onError(String message) {
                    dismissProgressDialog();
                    Toast.makeText(VipActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
            // Returning here skips the ordinary membership refresh below.
            return;
        }
        if (!UserManager.getInstance().isLogin()) return;
        // This runs on every ordinary resume, including the first one after onCreate.
        UserManager.getInstance().refreshFromServer(new com.elvitro.userlibrary.http.HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                closeIfAlreadyVip();
            }

            @Override
            public void onError(String message) {
                closeIfAlreadyVip();
            }
        });
    }

    /**
     * Called after either refresh outcome, so a stored member flag closes the screen even when the
     * refresh failed; the isFinishing check avoids a second Toast and finish on a screen that is
     * already closing.
     */
    private void closeIfAlreadyVip() {
        if (!isFinishing() && UserManager.getInstance().isVip()) {
            Toast.makeText(this, "您已开通过VIP，到期时间：" + UserManager.getInstance().getVipDate(UserManager.getInstance().getCurrentUser()), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private boolean isPaySuccess(com.google.gson.JsonObject data) {
        if (data == null || !data.has("orderStatus") || data.get("orderStatus").isJsonNull()) return false;
        com.google.gson.JsonElement value = data.get("orderStatus");
        if (!value.isJsonPrimitive()) return false;
        // A numeric status must be exactly 1 (1.0 also counts); a string or boolean counts when
        // its text is "1" or "true" in any case.
        if (value.getAsJsonPrimitive().isNumber()) return value.getAsInt() == 1;
        String status = value.getAsString();
        return "1".equals(status) || "true".equalsIgnoreCase(status);
    }

}
