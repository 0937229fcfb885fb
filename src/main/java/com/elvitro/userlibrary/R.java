package com.elvitro.userlibrary;

/**
 * 用户子模块资源类（R.java）
 * 作用：为应用内的资源（如布局、字符串、颜色等）提供唯一的标识符
 * 说明：该类由 Android 构建工具自动生成，不建议手动修改
 * 资源类包括：
 * - layout：布局资源（activity_login 等）
 * - string：字符串资源（errcode_* 等）
 * - color：颜色资源（color_theme、white 等）
 * - drawable：图片资源（各种图标、背景等）
 * - id：控件 ID 资源（action_back、et_phone 等）
 * - style：样式资源（CommonDialogStyle 等）
 */
public final class R {
    // 私有构造方法
    private R() {
    }

    /**
     * 字符串资源类
     */
    public static final class string {
        private string() {}
        /**
         * 错误码：取消操作
         */
        public static int errcode_cancel=0x7f100029;
        /**
         * 错误码：操作被拒绝
         */
        public static int errcode_deny=0x7f10002a;
        /**
         * 错误码：操作成功
         */
        public static int errcode_success=0x7f10002b;
        /**
         * 错误码：未知错误
         */
        public static int errcode_unknown=0x7f10002c;
        /**
         * 错误码：不支持操作
         */
        public static int errcode_unsupported=0x7f10002d;
    }

    /**
     * 布局资源类
     */
    public static final class layout {
        private layout() {}
        /**
         * 登录页面
         */
        public static int activity_login=0x7f0c002d;
        /**
         * 个人中心
         */
        public static int activity_personage=0x7f0c0031;
        /**
         * 注销账户页面
         */
        public static int activity_sign_out=0x7f0c0035;
        /**
         * 用户文章浏览器界面
         */
        public static int activity_user_article_browsers=0x7f0c0038;
        /**
         * VIP页面
         */
        public static int activity_vip=0x7f0c0039;
        /**
         * 通用对话框
         */
        public static int dialog_common=0x7f0c0051;
        /**
         * 客服对话框
         */
        public static int dialog_customer_service=0x7f0c0052;
        /**
         * VIP套餐列表项
         */
        public static int item_order=0x7f0c0077;
        public static int item_play=0x7f0c0079;
        public static int view_web_progresss=0x7f0c00d3;
    }

    /**
     * 样式资源类
     */
    public static final class style {
        private style() {}
        public static int action_icon=0x7f1102ec;
        public static int action_llyt=0x7f1102ed;
        public static int action_title=0x7f1102ef;

        /**
         * 通用对话框样式
         */
        public static int CommonDialogStyle=0x7f1100e9;
        public static int more_item_area_ripple_user=0x7f110301;
        public static int more_item_group=0x7f110302;
        public static int more_item_more_img_user=0x7f110305;
        public static int more_item_title_tv_user=0x7f110307;
    }

    /**
     * 图片资源类
     */
    public static final class drawable {
        private drawable() {}
        /**
         * 卡片背景
         */
        public static int bg_card=0x7f08005e;
        public static int bg_plan_tag_gold=0x7f080060;
        public static int bg_plan_tag_gray=0x7f080061;
        public static int bg_plan_tag_orange=0x7f080062;
        public static int bg_vip_benefit=0x7f080079;
        public static int bg_vip_header=0x7f08007a;
        /**
         * 按钮点击效果
         */
        public static int btn_click_logout=0x7f080088;
        /**
         * 微信按钮点击效果
         */
        public static int btn_click_weixin=0x7f08008a;
        /**
         * 按钮金色样式
         */
        public static int btn_vip_gold=0x7f080095;
        /**
         * 关闭广告提示背景
         */
        public static int close_ad_hint_bag=0x7f080098;
        public static int ic_vip_badge=0x7f0800c5;
        public static int ic_vip_cloud=0x7f0800c6;
        public static int ic_vip_crown=0x7f0800c7;
        public static int ic_vip_excel=0x7f0800c8;
        public static int ic_vip_noad=0x7f0800c9;
        public static int icon_3=0x7f0800ca;
        /**
         * 白色返回图标
         */
        public static int icon_back_white=0x7f0800cc;
        /**
         * VIP页面关闭图标
         */
        public static int icon_close_vip=0x7f0800d1;
        /**
         * 灰色右箭头图标
         */
        public static int icon_gray_right=0x7f0800d7;
        /**
         * 登录页面返回图标
         */
        public static int icon_login_back=0x7f0800da;
        /**
         * 登录页面关闭图标
         */
        public static int icon_login_close=0x7f0800db;
        /**
         * 登录页面头像图标
         */
        public static int icon_login_head=0x7f0800dc;
        /**
         * 登录页面客服图标
         */
        public static int icon_login_service=0x7f0800dd;
        /**
         * 登录页面微信图标
         */
        public static int icon_login_weixin=0x7f0800de;
        public static int icon_play_sel=0x7f0800e1;
        public static int icon_play_type=0x7f0800e2;
        /**
         * 推荐图标
         */
        public static int icon_tuijian=0x7f0800e9;
        /**
         * VIP页面图标1
         */
        public static int icon_vip1=0x7f0800ea;
        /**
         * VIP页面图标2
         */
        public static int icon_vip2=0x7f0800eb;
        /**
         * VIP页面图标3
         */
        public static int icon_vip3=0x7f0800ec;
        /**
         * VIP页面图标4
         */
        public static int icon_vip4=0x7f0800ed;
        public static int icon_vipa=0x7f0800ee;
        /**
         * 警告图标
         */
        public static int icon_warning=0x7f0800ef;
        public static int icon_weplay=0x7f0800f1;
        /**
         * 优惠图标
         */
        public static int icon_youhui=0x7f0800f3;
        /**
         * 微信登录按钮
         */
        public static int login_weixin=0x7f0800fe;
        public static int user_layout_bag=0x7f08014c;
        public static int vip_hint_bag=0x7f08014d;
        public static int vip_sel=0x7f08014e;
    }

    /**
     * 颜色资源类
     */
    public static final class color {
        private color() {}
        public static int bag_color=0x7f06002b;
        public static int colorGray333=0x7f060044;
        /**
         * 主题色
         */
        public static int color_theme=0x7f06004b;
        /**
         * 主题色点击效果
         */
        public static int color_theme_click=0x7f06004c;
        /**
         * 白色
         */
        public static int white=0x7f06011c;
    }

    /**
     * 控件 ID 资源类
     */
    public static final class id {
        private id() {}
        public static int action_back=0x7f090034;
        public static int action_right=0x7f090045;
        public static int action_title=0x7f090047;
        public static int background=0x7f090059;
        public static int btn_cancel=0x7f090067;
        public static int btn_ok=0x7f09006c;
        public static int cb_check=0x7f090079;
        public static int cb_vip=0x7f09007a;
        public static int et_password=0x7f0900d9;
        /**
         * 手机号输入框
         */
        public static int et_phone=0x7f0900da;
        public static int fl_ad=0x7f0900f0;
        public static int fl_order=0x7f0900f6;
        public static int iv_img=0x7f090128;
        public static int iv_sel=0x7f090135;
        public static int ll_layout=0x7f090170;
        public static int ll_log_out=0x7f090171;
        public static int ll_login=0x7f090172;
        public static int ll_out_login=0x7f09017b;
        public static int ll_play=0x7f09017e;
        public static int ll_setting=0x7f090183;
        public static int ll_sign_out=0x7f090185;
        public static int ll_user_type=0x7f09018c;
        public static int ll_wechat=0x7f09018f;
        public static int pr_webview=0x7f09020a;
        public static int progress_bar=0x7f09020b;
        public static int rl_title=0x7f090228;
        public static int rv_order=0x7f090232;
        public static int rv_play=0x7f090234;
        public static int tv_ad=0x7f0902cb;
        public static int tv_cancel=0x7f0902d3;
        public static int tv_confirm=0x7f0902de;
        public static int tv_content=0x7f0902df;
        public static int tv_money=0x7f0902fc;
        public static int tv_moneyBeforeDiscount=0x7f0902fd;
        public static int tv_month=0x7f0902ff;
        public static int tv_name=0x7f090304;
        public static int tv_sms_code=0x7f09031d;
        public static int tv_tag=0x7f090323;
        public static int tv_title=0x7f090325;
        public static int tv_user_type=0x7f09032c;
        public static int tv_vip=0x7f09032f;
        public static int web_view=0x7f09035e;
    }
}
