/*
 * Static data layer for a work-hours and wage ledger stored with LitePal. It seeds default account
 * books, wage rates, subsidy and deduction items and a display config, builds in-memory picker
 * lists from the icon and title arrays, and answers the queries other screens make. Most lookups
 * pivot on the selected account book from getAccountBook, the one with selectedPos 1. When no book
 * is selected, those lookups return null or an empty list. Day, month, wage-config and monthly
 * pay-sheet rows are keyed by the book's name, while categories and BookBean records are keyed by
 * its remarks. getMonthBean builds a missing month from getWorkConfigBean and the three item
 * builders, which save rows as they go, so reading a new month writes to the database.
 */
package com.elvitro.works.bean;

import android.util.Log;

import com.elvitro.adlibrary.http.DataUtils;
// The category and book icons are in no committed R class; the generated R of the app's resources has them.
import com.bytedance.gromore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class DataBean {

    /**
     * Returned by getBookType for the book named 标准工时.
     */
    public static final int OVERTIME = 0;                //计加班时

    /**
     * getBookType's fallback: any other name, a null book or a null name maps here.
     */
    public static final int HOURLY_WORKER = 1;           //计时工 只有工资 无加班

    /**
     * Returned by getBookType for 计件工; its value is 10, not the next integer after HOURLY_WORKER,
     * so the three types are not consecutive.
     */
    public static final int BY_THE_PIECE = 10;           //计件工

    /**
     * Deduction titles, split on the full-width comma '，'. getOutList gives special settings by
     * position, so 病假 at index 0 and 事假 at index 1 are the hour-based items, and reordering
     * changes which rows get them.
     */
    public static String out = "病假，事假，迟到，食堂消费，水电费，住宿费，停车费，其他补贴";
    /**
     * Titles for getOtherOutList, split the same way; all three get identical settings, so their
     * order only affects the ids.
     */
    public static String other_out = "社保，公积金，个人所得税";

    /**
     * Subsidy titles for getTheList. The first five are the shift subsidies whose short tags are
     * hardcoded by index, so they must stay first and in this order.
     */
    public static String the = "白班补贴，夜班补贴，早班补贴，中班补贴，晚班补贴，全勤奖，岗位补贴，伙食补贴，生活补贴，高温补贴，星级补贴，交通补贴，绩效补贴，环境补贴，其他补贴";

    /**
     * Category icons, one per allTitleArray title in the same order (theArray and closedArray by
     * imgPos, allIconArray by arrayPos then imgPos); bookIconArray has one per bookTitleArray title.
     */
    public static int theArray [] = {
            R.drawable.cate_yule, R.drawable.cate_yinshi, R.drawable.cate_yiliao, R.drawable.cate_xuexi,
            R.drawable.cate_jiaotong, R.drawable.cate_gouwu, R.drawable.cate_shenghuo, R.drawable.cate_geren,
            R.drawable.cate_jiaju, R.drawable.cate_jiating, R.drawable.cate_jianshen, R.drawable.cate_bangong,
            R.drawable.cate_shouru, R.drawable.cate_qita
    };
    /**
     * Aliases theArray rather than copying it: both names refer to one array, so a write through
     * either one is seen through the other.
     */
    public static int closedArray [] = theArray;
    /**
     * Each inner array is one category's icon group. getAllList indexes this by the position of
     * each allTitleArray title, so it needs at least as many groups as there are titles.
     */
    public static int [][] allIconArray = {
            {R.drawable.cate_yule}, {R.drawable.cate_yinshi}, {R.drawable.cate_yiliao}, {R.drawable.cate_xuexi},
            {R.drawable.cate_jiaotong}, {R.drawable.cate_gouwu}, {R.drawable.cate_shenghuo}, {R.drawable.cate_geren},
            {R.drawable.cate_jiaju}, {R.drawable.cate_jiating}, {R.drawable.cate_jianshen}, {R.drawable.cate_bangong},
            {R.drawable.cate_shouru}, {R.drawable.cate_qita}
    };
    public static int [] bookIconArray = {
            R.drawable.book_richang, R.drawable.book_shengyi, R.drawable.book_jiating, R.drawable.book_lvxing,
            R.drawable.book_zhuangxiu, R.drawable.book_xiaoyuan, R.drawable.book_jiehun, R.drawable.book_renqing,
            R.drawable.book_baobao, R.drawable.book_banfei
    };

    /**
     * Fourteen titles, parallel by index to theArray and allIconArray.
     */
    public static String allTitleArray[] = {
            "娱乐", "饮食", "医疗", "学习", "交通", "购物", "生活", "个人", "家居", "家庭", "健身", "办公", "收入", "其他"
    };

    /**
     * Ten titles, parallel by index to bookIconArray.
     */
    public static String bookTitleArray[] = {
            "日常", "生意", "家庭", "旅行", "装修", "校园", "结婚", "人情", "宝宝", "班费"
    };

    /**
     * Builds and saves the 15 default subsidy items for a book, one per title in `the`, with ids 1
     * to 15 in order. Every item is checked, marked as a system item and typed SUBSIDY, and
     * carries the book's name.
     */
    public static ArrayList<DeductionAllowanceBean> getTheList(AccountBookBean accountBookBean) {
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        String[] listTheName = the.split("，");
        for (int i = 0; i < listTheName.length; i++) {
            DeductionAllowanceBean theModel = new DeductionAllowanceBean();
            theModel.setBookName(accountBookBean.getName());
            theModel.setType(DeductionAllowanceBean.SUBSIDY);
            theModel.setChecked(1);
            theModel.setIsSystem(1);
            theModel.setId(i + 1);

            // Indices 0 to 4 are the shift subsidies. They are flagged findTag 1 and paid per day
            // (isDayMoney 1), and they take a short shift tag instead of their full title.
            if (i < 5){
                theModel.setFindTag(1);
                if (i == 0){
                    theModel.setTag("白班");
                }else if (i == 1){
                    theModel.setTag("夜班");
                    // Of the five shift items, only 夜班 starts selected.
                    theModel.setSelectedPos(1);
                }else if (i == 2){
                    theModel.setTag("早班");
                }else if (i == 3){
                    theModel.setTag("中班");
                }else if (i == 4){
                    theModel.setTag("晚班");
                }
                theModel.setIsDayMoney(1);
            }else {
                theModel.setNum(1);
                theModel.setTag(listTheName[i]);
                theModel.setIsHourMoney(0);
                theModel.setIsDayMoney(0);
            }

            // Besides 夜班, the items 全勤奖 (5), 岗位补贴 (6) and 生活补贴 (8) start selected, four in all.
            // The rest keep the bean's default selectedPos.
            if (i == 5) {
                theModel.setSelectedPos(1);
            }

            if (i == 6) {
                theModel.setSelectedPos(1);
            }

            if (i == 8){
                theModel.setSelectedPos(1);
            }

            theModel.setTitle(listTheName[i]);
            // Each item is saved before it is added to the list, so each call adds a fresh set of
            // 15 rows. getMonthBean calls this whenever it creates a month.
            theModel.save();
            list.add(theModel);
        }

        return list;
    }

    /**
     * Builds and saves the eight default deduction items of type BUCKLE, one per title in `out`,
     * with ids 1 to 8. Every item is checked, marked as a system item and carries the book's name.
     */
    public static ArrayList<DeductionAllowanceBean> getOutList(AccountBookBean accountBookBean) {
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        String[] listOutName = out.split("，");
        for (int i = 0; i < listOutName.length; i++) {
            DeductionAllowanceBean outModel = new DeductionAllowanceBean();
            outModel.setId(i + 1);
            outModel.setBookName(accountBookBean.getName());
            outModel.setChecked(1);
            outModel.setType(DeductionAllowanceBean.BUCKLE);
            outModel.setIsSystem(1);

            // 病假 and 事假 are charged by the hour (isHourMoney 1) and flagged findTag 1.
            // getMonthBean later fills in their hourly rate when it is 0. Every other item gets a
            // count of 1 and no hour or day rate.
            if (i < 2){
                outModel.setFindTag(1);
                outModel.setIsHourMoney(1);
            }else {
                outModel.setNum(1);
                outModel.setIsHourMoney(0);
                outModel.setIsDayMoney(0);
            }

            // The items that start selected are 病假, 事假, 食堂消费 (3) and 水电费 (4). 迟到, 住宿费, 停车费 and
            // 其他补贴 keep the default.
            if (i == 1 || i == 0) {
                outModel.setSelectedPos(1);
            }

            if (i == 4 || i == 3) {
                outModel.setSelectedPos(1);
            }

            // Tag and title are the same full text for every deduction, unlike the shift
            // subsidies.
            outModel.setTag(listOutName[i]);
            outModel.setTitle(listOutName[i]);

            // Each item is saved on its own, as in getTheList, so repeated calls add duplicate
            // rows.
            outModel.save();
            list.add(outModel);
        }

        return list;
    }

    /**
     * Builds and saves the three OTHER-type items from other_out, with ids 1 to 3. Each gets a
     * count of 1 and no hour or day rate, and none is marked selected here.
     */
    public static ArrayList<DeductionAllowanceBean> getOtherOutList(AccountBookBean accountBookBean) {
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        String[] listOtherOutName = other_out.split("，");
        for (int i = 0; i < listOtherOutName.length; i++) {
            DeductionAllowanceBean otherOutModel = new DeductionAllowanceBean();
            otherOutModel.setId(i + 1);
            otherOutModel.setBookName(accountBookBean.getName());
            otherOutModel.setType(DeductionAllowanceBean.OTHER);
            otherOutModel.setIsSystem(1);
            otherOutModel.setChecked(1);
            otherOutModel.setNum(1);
            otherOutModel.setIsHourMoney(0);
            otherOutModel.setIsDayMoney(0);
            otherOutModel.setTitle(listOtherOutName[i]);
            otherOutModel.setTag(listOtherOutName[i]);

            otherOutModel.save();
            list.add(otherOutModel);
        }

        return list;
    }

    /**
     * The sheet icons to choose from: one per bookTitleArray title, imgPos indexing bookIconArray.
     */
    public static ArrayList<AccountBookBean> getBookList(){
        // Only title and imgPos are set. The beans are neither named nor saved, so the caller
        // fills the rest before storing one.
        ArrayList<AccountBookBean> list = new ArrayList<>();
        for (int i = 0; i < bookTitleArray.length; i++) {
            AccountBookBean bookBean = new AccountBookBean();
            bookBean.setTitle(bookTitleArray[i]);
            bookBean.setImgPos(i);
            list.add(bookBean);
        }
        return list;
    }

    /**
     * The category icons to choose from: one titled group per allTitleArray title, holding one
     * untitled icon (imageType 2) per allIconArray entry. Untitled, so CategoryListAdapter does not
     * give the last icon the custom-stroke image.
     */
    public static ArrayList<CategoryBean> getAllList(){
        // The list is built in memory only; nothing is saved.
        ArrayList<CategoryBean> list = new ArrayList<>();
        for (int i = 0; i < allTitleArray.length; i++) {
            CategoryBean group = new CategoryBean();
            group.setTitle(allTitleArray[i]);
            ArrayList<CategoryBean> icons = new ArrayList<>();
            // With the current arrays, each group holds exactly one icon, at imgPos 0.
            for (int j = 0; j < allIconArray[i].length; j++) {
                CategoryBean icon = new CategoryBean();
                icon.setImageType(2);
                icon.setArrayPos(i);
                icon.setImgPos(j);
                icons.add(icon);
            }
            group.setList(icons);
            list.add(group);
        }
        return list;
    }

    /**
     * 判断账本类型
     */
    public static int getBookType(String title){
        // Matches the title exactly, so "小时工" or any other text falls through to HOURLY_WORKER. A
        // null title throws NullPointerException at equals, unlike the AccountBookBean overload.
        if (title.equals("标准工时")){
            return OVERTIME;
        }else if (title.equals("计件工")){
            return BY_THE_PIECE;
        }else {
            return HOURLY_WORKER;
        }
    }

    /**
     * 判断账本类型
     */
    public static int getBookType(AccountBookBean book){
        // Matches on the book's name, not its title, and a null book or null name yields
        // HOURLY_WORKER. For the seeded books, 标准工时 gives 0, 计件工 gives 10 and 小时工 falls through to
        // 1.
        if (book != null && book.getName() != null){
            if (book.getName().equals("标准工时")){
                return OVERTIME;
            }else if (book.getName().equals("计件工")){
                return BY_THE_PIECE;
            }else {
                return HOURLY_WORKER;
            }
        }else {
            return HOURLY_WORKER;
        }
    }

    /**
     * 获得数据库月数据
     */
    public static MonthBean getMonthBean(String yearMonth){
        // findMonthData only looks at the selected book. A month stored under another book is not
        // found, so a new one is built.
        ArrayList<MonthBean> arrayList = (ArrayList<MonthBean>) DataBean.findMonthData(yearMonth);
        if (arrayList == null || arrayList.size() == 0){
            // Seeds the month's rates from the book's wage config. getWorkConfigBean may itself
            // create and save a default config first.
            WorkConfigBean workConfigBean = DataBean.getWorkConfigBean();
            MonthBean monthBean = new MonthBean();
            monthBean.setDate(yearMonth);
            monthBean.setMonthMoney(workConfigBean.getMonthMoney());
            monthBean.setMonthHourMoney(workConfigBean.getMonthHourMoney());
            monthBean.setNormalMultiple(workConfigBean.getNormalMultiple());
            monthBean.setNormalHourMoney(workConfigBean.getNormalHourMoney());
            monthBean.setWeekMultiple(workConfigBean.getWeekMultiple());
            monthBean.setWeekHourMoney(workConfigBean.getWeekHourMoney());
            monthBean.setHolidayMultiple(workConfigBean.getHolidayMultiple());
            monthBean.setHolidayHourMoney(workConfigBean.getHolidayHourMoney());
            monthBean.setThingsHourMoney(workConfigBean.getThingsHourMoney());
            monthBean.setDiseaseHourMoney(workConfigBean.getDiseaseHourMoney());

            // Without a selected book, the copied rates are returned unsaved, with no book name
            // and no subsidy or deduction JSON.
            AccountBookBean accountBookBean = DataBean.getAccountBook();
            if (accountBookBean == null){
                return monthBean;
            }
            monthBean.setBookName(accountBookBean.getName());
            // Items are stored as JSON strings through the MonthBean's own Gson. getTheList has
            // already saved the same items as table rows, so each creation writes both forms.
            monthBean.setSubsidy(monthBean.getGson().toJson(DataBean.getTheList(accountBookBean)));
            ArrayList<DeductionAllowanceBean> outList = DataBean.getOutList(accountBookBean);
            // Gives 事假 and 病假 the month's hourly wage when their own rate is unset. For example,
            // with monthHourMoney 30, an item at hourMoney 0 becomes 30, while one already at 25
            // keeps 25.
            for (DeductionAllowanceBean item : outList) {
                if ((item.getTitle().equals("事假") || item.getTitle().equals("病假")) && item.getHourMoney() == 0){
                    item.setHourMoney(monthBean.getMonthHourMoney());
                }
            }
            monthBean.setDeductMoney(monthBean.getGson().toJson(outList));
            monthBean.setOtherDeductMoney(monthBean.getGson().toJson(DataBean.getOtherOutList(accountBookBean)));


            // Existing day records for this book and month also get the hourly wage on 事假 and 病假
            // entries that have no rate. This reads the config's monthHourMoney, the same value
            // just copied into the month.
            ArrayList<DayBean> dayList = (ArrayList<DayBean>) DataBean.findDayMonthTagBook(accountBookBean.getName(), yearMonth);
            if (!DataUtils.isListEmpty(dayList)){
                for (DayBean item : dayList) {
                    // getHolidayTitle must be non-null here, or equals throws.
                    if ((item.getHolidayTitle().equals("事假") || item.getHolidayTitle().equals("病假")) && item.getHolidayHourMoney() == 0){
                        item.setHolidayHourMoney(workConfigBean.getMonthHourMoney());
                    }
                    // Every day found is written back by its id, whether or not it was changed.
                    item.saveOrUpdate("id = ?", item.getId() + "");
                }
            }

            // The month is saved last, so the stored row already holds all three JSON lists. Later
            // calls find it and return it unchanged, without rebuilding the items.
            monthBean.save();
            return monthBean;
        }else {
            // If several months match, only the first is used.
            return arrayList.get(0);
        }
    }

    /**
     * 获取工资配置
     */
    public static WorkConfigBean getWorkConfigBean(){
        // The list is empty both when the selected book has no config and when no book is
        // selected, so either case creates and saves a new row.
        ArrayList<WorkConfigBean> arrayList = (ArrayList<WorkConfigBean>) DataBean.findWorkConfig();
        if (arrayList == null || arrayList.size() == 0){
            WorkConfigBean workConfigBean = new WorkConfigBean();
            AccountBookBean accountBookBean = DataBean.getAccountBook();
            if (accountBookBean == null){
                workConfigBean.setBookName("");
            }else {
                workConfigBean.setBookName(accountBookBean.getName());
            }
            // Default overtime multipliers are 1.5x on weekdays, 2x on weekends and 3x on
            // holidays; for a base rate of 20 that gives 30, 40 and 60. The wage amounts keep the
            // bean's defaults.
            workConfigBean.setNormalMultiple(1.5f);
            workConfigBean.setWeekMultiple(2f);
            workConfigBean.setHolidayMultiple(3f);
            workConfigBean.save();
            return workConfigBean;
        }
        // Only the book's first config is used.
        return arrayList.get(0);
    }

    /**
     * 第一次进入app 初始化 数据库 只缓存一次
     */
    public static void initData() {
        // Seeding depends only on how many books exist, not on which ones.
        List<AccountBookBean> list = findAccountBookAll();

        if (!DataUtils.isListEmpty(list)){
            //已有3个及以上账本时无需初始化
            if (list.size() >= 3){
                return;
            }
        }

        // This runs for any count below three, so each such call saves another selected 小时工资 entry
        // of 50.
        HourMoneyBean hourMoneyBean = new HourMoneyBean();
        hourMoneyBean.setTitle("小时工资");
        hourMoneyBean.setMoney(50);
        hourMoneyBean.setSelectedPos(1);
        hourMoneyBean.save();

        // With 0 books, all three books are created. With 1 or 2 books, this block is skipped and
        // only 计件工 is added below.
        if (list.size() == 0){
            //创建标准工时账本
            AccountBookBean bookBean = new AccountBookBean();
            bookBean.setImgPos(0);
            // None of the seeded books gets selectedPos 1, so right after seeding getAccountBook
            // finds no selected book.
            bookBean.setSelectedPos(0);
            bookBean.setTitle("记加班");
            // getBookType and the name-keyed queries match on the name, not the title, so these
            // names decide the book's type.
            bookBean.setName("标准工时");
            bookBean.setContent("工资=底薪+加班工资(每天超过正常上班时间算加班)");
            bookBean.setRemarks("例如:底薪5000元，平时加班工资20元/小时，共加班50个小时。本月实际工资: 5000+ 20x50=6000元");
            bookBean.save();

            //创建小时工账本
            AccountBookBean bookBean2 = new AccountBookBean();
            bookBean2.setImgPos(0);
            bookBean2.setSelectedPos(0);
            bookBean2.setTitle("小时工");
            bookBean2.setName("小时工");
            bookBean2.setContent("工资=小时工资x小时数");
            bookBean2.setRemarks("例如: 9月时薪是20元/小时，一共工作400小时。本月实际工资: 20x400=8000元");
            bookBean2.save();
        }

        // Always true at this point, because three or more books returned early. Every call that
        // gets here adds the 计件工 book and its per-piece rate of 1.
        if (list.size() < 3) {
            //创建计件工账本
            AccountBookBean bookBean3 = new AccountBookBean();
            bookBean3.setImgPos(0);
            bookBean3.setSelectedPos(0);
            bookBean3.setTitle("计件工");
            bookBean3.setName("计件工");
            bookBean3.setContent("工资=计件单价x计件数量");
            bookBean3.setRemarks("例如: 9月时薪是1元/件，一共做了10000件。本月实际工资: 1x10000=10000元");
            bookBean3.save();

            HourMoneyBean hourMoneyBean2 = new HourMoneyBean();
            hourMoneyBean2.setTitle("计件工资");
            hourMoneyBean2.setMoney(1);
            hourMoneyBean2.setSelectedPos(1);
            // isByThePiece 1 places this entry in findByThePieceAll and findByThePieceSel rather
            // than the hourly queries.
            hourMoneyBean2.setIsByThePiece(1);
            hourMoneyBean2.save();
        }


        // A new ConfigBean is saved on each run, but getConfigModel reads only the first one
        // stored.
        ConfigBean configModel = new ConfigBean();
        configModel.setRapidAccounting(false);
        configModel.setShowDetTime(true);
        configModel.setBudget(-1);
        configModel.setExpenditureTextColor("#f70001");
        configModel.setIncomeTextColor("#4CAF50");
        configModel.save();
    }

    /**
     * Returns the first stored config. If none exists or the read throws, it logs and falls back
     * to a new default, so callers never get null.
     */
    public static ConfigBean getConfigModel() {
        try {
            List<ConfigBean> configModelList = LitePal.findAll(ConfigBean.class);
            if (!DataUtils.isListEmpty(configModelList)){
                return configModelList.get(0);
            }
        } catch (Exception e) {
            Log.e("DataBean", "getConfigModel failed, use default config", e);
        }

        return createDefaultConfigBean();
    }

    /**
     * Unlike the config from initData, this one also sets downUpdateData true. A failed save is
     * only logged and the unsaved bean is still returned, so the next call tries to create one
     * again.
     */
    private static ConfigBean createDefaultConfigBean() {
        ConfigBean configModel = new ConfigBean();
        configModel.setBudget(-1);
        configModel.setRapidAccounting(false);
        configModel.setShowDetTime(true);
        configModel.setDownUpdateData(true);
        configModel.setExpenditureTextColor("#f70001");
        configModel.setIncomeTextColor("#4CAF50");
        try {
            configModel.save();
        } catch (Exception saveError) {
            Log.e("DataBean", "save default config failed", saveError);
        }
        return configModel;
    }

    /**
     * 获取当前选中的 账本
     */
    public static AccountBookBean getAccountBook(){
        // The selected book is the first row with selectedPos 1; if several are marked, database
        // order decides.
        List<AccountBookBean> list = findAccountBookTagSel();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        Log.e("DataBean", "getAccountBook: no selected account book");
        // Null is an expected result here: the lookups below check for it and return an empty list
        // or null.
        return null;
    }

    /**
     * 根据 账本 获取日 集合 查询一个月的账本record数据
     */
    public static List<DayBean> findDayMonthTagBook(String accountBookName, String yearMonth){
        // Appending + "" turns a null argument into the text "null", which is then matched as a
        // literal value instead of failing.
        return LitePal.where("bookName = ? and yearMonth = ?", accountBookName + "", yearMonth + "")
                .find(DayBean.class);
    }

    /**
     * 根据 日 获取日 集合 查询一天的账本record数据
     */
    public static List<DayBean> findDayTagDay(String yearMonthDay, String accountBookName){
        return LitePal.where("date = ? and bookName = ?", yearMonthDay + "", accountBookName + "")
                .find(DayBean.class);
    }

    /**
     * 根据 账本 和日期 获取日
     */
    public static DayBean findDayDateTagBook(String bookName, String yearMonthDay){
        // Returns only the first match, or null when the book has no record for that date.
        List <DayBean> list = LitePal.where("bookName = ? and date = ?", bookName + "", yearMonthDay + "")
                .find(DayBean.class);
        if (DataUtils.isListEmpty(list)){
            return null;
        }else {
            return list.get(0);
        }
    }

    /**
     * 根据 年 获取工资条
     */
    public static ArrayList<PaySheetBean> findPaySheetTagYear(int year){
        // Not filtered by book: pay sheets from every book in that year are returned.
        Log.e("findPaySheetTagYear", year + "");
        return (ArrayList<PaySheetBean>) LitePal.where("year = ?", year + "")
                .find(PaySheetBean.class);
    }

    /**
     * 根据 年月 获取工资条
     */
    public static PaySheetBean findPaySheetTagMonth(int year, int month){
        // Unlike the yearly query, this one is scoped to the selected book by name. It returns
        // null when no book is selected or nothing matches.
        AccountBookBean accoutBook = DataBean.getAccountBook();
        if (accoutBook == null){
            return null;
        }
        ArrayList<PaySheetBean> list = (ArrayList<PaySheetBean>) LitePal
                .where("year = ? and month = ? and bookName = ?", year + "", month + "", accoutBook.getName())
                .find(PaySheetBean.class);

        if (!DataUtils.isListEmpty(list)){
            return list.get(0);
        }

        return null;
    }

    /**
     * 全部 补贴 扣款布局
     */
    public static List<DeductionAllowanceBean> findDeductionAllowanceAll(String bookName){
        // Returns all deduction and subsidy items stored under that value; the overload with a
        // type narrows them to one kind, such as SUBSIDY or BUCKLE.
        return LitePal.where("accountBookName = ?", bookName + "").find(DeductionAllowanceBean.class);
    }

    /**
     * 一个月的
     */
    public static List<MonthBean> findMonthData(String yearMonth){
        AccountBookBean accountBook = getAccountBook();
        if (accountBook == null){
            return new ArrayList<>();
        }
        // Keyed by the book's name plus the yearMonth text that getMonthBean stores as the month's
        // date.
        return LitePal.where("bookName = ? and date = ?", accountBook.getName(), yearMonth + "").find(MonthBean.class);
    }

    /**
     * 全部 补贴 扣款布局 根据类型
     */
    public static List<DeductionAllowanceBean> findDeductionAllowanceAll(String bookName, int type){
        return LitePal.where("accountBookName = ? and type = ?", bookName + "", type + "").find(DeductionAllowanceBean.class);
    }

    /**
     * 根据账本工资配置
     */
    public static List<WorkConfigBean> findWorkConfig(){
        AccountBookBean accountBook = getAccountBook();
        if (accountBook == null){
            return new ArrayList<>();
        }
        // Keyed by book name, matching the bookName that getWorkConfigBean stores.
        return LitePal.where("bookName = ?", accountBook.getName() + "").find(WorkConfigBean.class);
    }

    /**
     * 全部 账本
     */
    public static List<AccountBookBean> findAccountBookAll(){
        return LitePal.findAll(AccountBookBean.class);
    }

    /**
     * 全部 小时工资
     */
    public static List<HourMoneyBean> findHourMoneyAll(){
        // isByThePiece is compared as the text "0", so hourly entries are those whose flag is 0;
        // piece-rate entries use "1".
        return LitePal.where("isByThePiece = ?", "0").find(HourMoneyBean.class);
    }

    /**
     * 全部 计件布局
     */
    public static List<HourMoneyBean> findByThePieceAll(){
        return LitePal.where("isByThePiece = ?", "1").find(HourMoneyBean.class);
    }

    /**
     * 选中 小时工资
     */
    public static List<HourMoneyBean> findHourMoneySel(){
        // Falls back to all hourly entries when none is selected, so the result is empty only when
        // no hourly entry exists at all.
        List<HourMoneyBean> list = LitePal.where("selectedPos = ? and isByThePiece = ?", "1", "0").find(HourMoneyBean.class);
        if (DataUtils.isListEmpty(list)){
            return findHourMoneyAll();
        }
        return list;
    }

    /**
     * 选中 计件布局
     */
    public static List<HourMoneyBean> findByThePieceSel(){
        // Same fallback for piece rates: if none is selected, every piece-rate entry is returned.
        List<HourMoneyBean> list = LitePal.where("selectedPos = ? and isByThePiece = ?", "1", "1").find(HourMoneyBean.class);
        if (DataUtils.isListEmpty(list)){
            return findByThePieceAll();
        }
        return list;
    }

    /**
     * 搜索 选中 布局
     */
    public static List<AccountBookBean> findAccountBookTagSel(){
        return LitePal.where("selectedPos = ?", "1").find(AccountBookBean.class);
    }

    /**
     * 根据名称 布局
     */
    public static List<AccountBookBean> findAccountBookTagName(String remarks){
        // Matches the remarks column, which categories and records use as their book key.
        return LitePal.where("remarks = ?", remarks).find(AccountBookBean.class);
    }

    /**
     * 全部布局
     */
    public static List<CategoryBean> findCategoryAll(){
        AccountBookBean accountBook = DataBean.getAccountBook();
        if (accountBook == null){
            return new ArrayList<>();
        }
        // Categories point to their book by its remarks, not its name, unlike day, month and
        // wage-config rows.
        return LitePal
                .where("accountBookName = ?", accountBook.getRemarks() + "").find(CategoryBean.class);
    }

    /**
     * 全部布局 根据类型
     */
    public static List<CategoryBean> findCategory(int type){
        AccountBookBean accountBook = DataBean.getAccountBook();
        if (accountBook == null){
            return new ArrayList<>();
        }
        return LitePal
                .where("type = ? and accountBookName = ?", type + "", accountBook.getRemarks() + "").find(CategoryBean.class);
    }

    /**
     * 全部布局 根据类型
     */
    public static List<CategoryBean> findCategory(int type, String accountBookName){
        // Takes the book key directly, so it works without a selected book.
        return LitePal
                .where("type = ? and accountBookName = ?", type + "", accountBookName + "").find(CategoryBean.class);
    }

    /**
     * 根据 账本 名称查询 布局
     */
    public static List<CategoryBean> findCategoryTagAccount(String accountBookName){
        return LitePal
                .where("accountBookName = ?", accountBookName).find(CategoryBean.class);
    }

    /**
     * 根据 名称和账本名称 查询 布局
     */
    public static List<CategoryBean> findCategoryTagName(String title, String accountBookName){
        // Matches one title within one book key, so the same title in another book is not
        // returned.
        return LitePal
                .where("title = ? and accountBookName = ?", title + "", accountBookName + "").find(CategoryBean.class);
    }

    /**
     * 所有账本记录 集合。
     */
    public static List<BookBean> findBookAll(){
        return LitePal.findAll(BookBean.class);
    }


    /**
     * 所有导出数据记录 集合。
     */
    public static List<ExcelFileBean> findExcelFileAll(){
        // Also prunes: each row whose file no longer exists on disk is deleted from the database,
        // and only the remaining rows are returned.
        List<ExcelFileBean> list = LitePal.findAll(ExcelFileBean.class);
        List<ExcelFileBean> listNew = new ArrayList<>();
        if (!DataUtils.isListEmpty(list)) {
            for (ExcelFileBean item : list) {
                File file = new File(item.getFilePath());
                if (!file.exists()) {
                    item.delete();
                } else {
                    listNew.add(item);
                }
            }
        }

        // Ordered by ExcelFileBean's own compareTo, which Collections.sort requires ExcelFileBean
        // to provide through Comparable.
        Collections.sort(listNew);
        return listNew;
    }

    /**
     * 根据某个分类 获取 所有账本记录 集合。
     */
    public static List<BookBean> findBookTagCategory(CategoryBean categoryBean){
        // A record is tied to its category by the category's title and book key, so renaming a
        // category relies on updateCategoryName to keep its records reachable.
        return LitePal.where("categoryName = ? and accountBookName = ?", categoryBean.getTitle() + "",
                categoryBean.getAccountBookName() + "").find(BookBean.class);
    }

    /**
     * 根据关键词和时间范围 搜索账本记录 集合。
     */
    public static List<BookBean> findBookTagSearch(long startTime, long endTime, String accountBookName,
                                                   String types, String remarks, String money){
        // Each term is wrapped as %term% for LIKE, and the three tests are ORed, so a record
        // matches if any one field contains its term. The time bounds are inclusive: a timeStamp
        // equal to endTime is still returned.
        return LitePal
                .where("(categoryName like ?  or remarks like ?  or money like ?) " +
                                " and accountBookName = ? and timeStamp >= ? and timeStamp <=  ?",
                        "%" + types + "%", "%" + remarks + "%", "%" + money + "%", accountBookName + "",
                        startTime + "", endTime + "")
                .find(BookBean.class);
    }

    /**
     * 根据时间范围 获取 账本的日记录 集合。
     */
    public static List<DayBean> findBookTagStatistics(long startTime, long endTime, String accountBookName){
        // Returns day records, not BookBean entries, within the inclusive timeStamp range for one
        // book name.
        return LitePal
                .where("bookName = ?  and timeStamp >= ? and timeStamp <=  ?",
                        accountBookName + "", startTime + "", endTime + "")
                .find(DayBean.class);
    }

    /**
     * 根据某个日期 获取 所有账本记录 集合。
     */
    public static List<BookBean> findBookTagDay(String date, AccountBookBean accountBookBean, int type){
        // The book key is its remarks, and type narrows the result to one record type for that
        // date.
        return LitePal
                .where("date = ? and accountBookName = ?  and type = ? ", date + "",
                        accountBookBean.getRemarks() + "", type + "")
                .find(BookBean.class);
    }

    /**
     * 根据年月 获取 所有账本记录 集合。
     */
    public static List<BookBean> findBookTagYearMonth(String year, String month, AccountBookBean accountBookBean, int type){
        Log.e("findBookTagYearMonth", year + "---" + month + "---" + accountBookBean.getRemarks() + "---" + type);
        // Year and month are compared as text, so they must be formatted the same way as when the
        // records were saved.
        return LitePal
                .where("year = ? and month = ? and accountBookName = ? and type = ? ", year + "", month + "",
                        accountBookBean.getRemarks() + "", type + "")
                .find(BookBean.class);
    }

    /**
     * 根据某个日期 获取 所有账本记录 集合。
     */
    public static List<BookBean> findBookTagDay(String date, AccountBookBean accountBookBean){
        return LitePal
                .where("date = ? and accountBookName = ?", date + "", accountBookBean.getRemarks() + "")
                .find(BookBean.class);
    }

    /**
     * 更新账本下分类和记录的账本名称
     */
    public static void updateAccountName(AccountBookBean accountBookBean){
        // Records are reached through each of the book's categories, so a record whose category is
        // not found here is not updated.
        List<CategoryBean> categoryBeanList = DataBean.findCategoryTagAccount(accountBookBean.getRemarks() + "");
        if (categoryBeanList != null && categoryBeanList.size() > 0){
            for (CategoryBean categoryBean : categoryBeanList) {

                List<BookBean> bookBeanList = DataBean.findBookTagCategory(categoryBean);

                if (bookBeanList != null && bookBeanList.size() > 0){
                    for (BookBean bookBean : bookBeanList) {
                        // Each record found is given the book's current remarks and saved.
                        bookBean.setAccountBookName(accountBookBean.getRemarks());
                        bookBean.save();
                    }
                }

                categoryBean.setAccountBookName(accountBookBean.getRemarks());
            }
        }
    }

    /**
     * 更新分类下记录的分类名称 (records are found under the category's old name)
     */
    public static void updateCategoryName(CategoryBean categoryBean, String oldName){
        // Looks records up by oldName because the category already carries its new title. For
        // example, renaming 饮食 to 餐饮 passes the bean titled 餐饮 with oldName 饮食, and every 饮食
        // record in that book is relabelled.
        List<BookBean> bookBeanList = LitePal.where("categoryName = ? and accountBookName = ?", oldName + "",
                categoryBean.getAccountBookName() + "").find(BookBean.class);

        if (bookBeanList != null && bookBeanList.size() > 0){
            for (BookBean bookBean : bookBeanList) {
                bookBean.setCategoryName(categoryBean.getTitle());
                bookBean.save();
            }
        }
    }

    /**
     * 删除账本及其分类和记录
     */
    public static void deleteAccountBook(AccountBookBean accountBookBean){
        // Deletes children first: each category along with its records, then the book row itself.
        List<CategoryBean> categoryBeanList = DataBean.findCategoryTagAccount(accountBookBean.getRemarks() + "");
        if (categoryBeanList != null && categoryBeanList.size() > 0){
            for (CategoryBean categoryBean : categoryBeanList) {
                deleteCategory(categoryBean);
            }
        }

        accountBookBean.delete();
    }

    /**
     * 删除分类及其记录
     */
    public static void deleteCategory(CategoryBean categoryBean){
        // Removes the category's records one by one through deleteBook, then deletes the category
        // row.
        List<BookBean> bookBeanList = DataBean.findBookTagCategory(categoryBean);

        if (bookBeanList != null && bookBeanList.size() > 0){
            for (BookBean bookBean : bookBeanList) {
                deleteBook(bookBean);
            }
        }

        categoryBean.delete();
    }

    /**
     * 删除一条记录
     */
    public static void deleteBook(BookBean bookBean){
        bookBean.delete();
    }


}
