/*
 * A calculator keypad for entering a bookkeeping amount, with a remarks field and a date button,
 * that saves the result as a BookBean. Every key reaches click through onClick: digits go through
 * clearText, operator keys through operationClicked, '=' through resultEqual and save through
 * saveCalculation, all rewriting the text of editText2. The watcher on editText2 then normalises
 * that text and swaps the '=' key for the save key. The fields dotCount, isClear, expression and
 * text carry state between key presses. setSettingDate, if used, must come before setData, and
 * setData supplies the activity, date and time that saving reads.
 */
package com.elvitro.works.weight;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.common.view.ScaleButton;
import com.elvitro.common.view.ScaleImage;
import com.elvitro.works.R;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.RefreshData;

import org.greenrobot.eventbus.EventBus;

public class CalculationView extends FrameLayout implements ScaleImage.OnViewClickListener, ScaleButton.OnViewClickListener {
    ScaleImage clear,backSpace,posneg,divide,plus,multiply,equal;
    ScaleButton timeView,num9,num8,num7,num6,num5,num4,num3,num2,num1,num0,sqrt,dot,btn_equal,minus;
    EditText editText1,editText2;
    LinearLayout lay_cal;
    /**
     * 1 once the operand being typed has a '.', else 0; the dot key adds a '.' only while it is 0,
     * and operators, clear and backspace over a '.' reset it.
     */
    private int dotCount = 0;
    /**
     * Input for ExtendedDoubleEvaluator, built by resultEqual from the display with 'x' and '÷'
     * turned into '*' and '/'.
     */
    private String expression = "0";
    /**
     * Scratch copy of the display shared by click, resultEqual and operationClicked; each use
     * reloads it from editText2 first.
     */
    private String text = "";
    private Double result = 0.0;
    /**
     * True when the display holds a finished value (at start, after clear, after '=', after an
     * error): the next digit then replaces the display instead of extending it, and '=' does
     * nothing. An operator key sets it false so the value is kept.
     */
    private boolean isClear = true;
    private boolean isEqual = false;
    TimeSelectedDialog timeSelectedDialog;
    CategoryBean categoryBean;
    /**
     * Null for a new entry; setData supplies it when an existing record is edited, and
     * saveCalculation creates one otherwise.
     */
    BookBean bookBean;
    AppCompatActivity activity;
    /**
     * date is split on '-' and parts 1 and 2 (and part 0 when saving) are read, so it needs at
     * least three parts; dateTime is stored as given; settingDate is a preset day that setData
     * uses for new entries.
     */
    String date,dateTime,settingDate;
    public CalculationView(Context context) {
        super(context);
        init(context);
    }

    public CalculationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalculationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then added as this layout's only child once the listeners are
        // wired.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_calculation,null);
        editText1 = view.findViewById(R.id.editText1);
        editText2 = view.findViewById(R.id.editText2);
        clear = view.findViewById(R.id.clear);
        backSpace = view.findViewById(R.id.backSpace);
        posneg = view.findViewById(R.id.posneg);
        divide = view.findViewById(R.id.divide);
        num7 = view.findViewById(R.id.num7);
        num8 = view.findViewById(R.id.num8);
        num9 = view.findViewById(R.id.num9);
        multiply = view.findViewById(R.id.multiply);
        num4 = view.findViewById(R.id.num4);
        num6 = view.findViewById(R.id.num6);
        minus = view.findViewById(R.id.minus);
        num5 = view.findViewById(R.id.num5);
        num1 = view.findViewById(R.id.num1);
        num2 = view.findViewById(R.id.num2);
        num3 = view.findViewById(R.id.num3);
        plus = view.findViewById(R.id.plus);
        num0 = view.findViewById(R.id.num0);
        sqrt = view.findViewById(R.id.sqrt);
        dot = view.findViewById(R.id.dot);
        equal = view.findViewById(R.id.equal);
        btn_equal = view.findViewById(R.id.btn_equal);
        lay_cal = view.findViewById(R.id.lay_cal);
        timeView = view.findViewById(R.id.time);

        timeView.setOnViewClickListener(this);
        clear.setOnViewClickListener(this);
        backSpace.setOnViewClickListener(this);
        posneg.setOnViewClickListener(this);
        divide.setOnViewClickListener(this);
        num7.setOnViewClickListener(this);
        num8.setOnViewClickListener(this);
        num9.setOnViewClickListener(this);
        multiply.setOnViewClickListener(this);
        num4.setOnViewClickListener(this);
        num6.setOnViewClickListener(this);
        minus.setOnViewClickListener(this);
        num5.setOnViewClickListener(this);
        num2.setOnViewClickListener(this);
        num3.setOnViewClickListener(this);
        plus.setOnViewClickListener(this);
        sqrt.setOnViewClickListener(this);
        num0.setOnViewClickListener(this);
        dot.setOnViewClickListener(this);
        equal.setOnViewClickListener(this);
        btn_equal.setOnViewClickListener(this);
        num1.setOnViewClickListener(this);
        // Starts at "0" with isClear true, so the first digit replaces it.
        editText2.setText("0");
        addView(view);

        // The remarks field takes no focus until tapped; a tap gives it focus, opens the soft
        // keyboard and hides the keypad, and keyBoardHide below reverses this.
        editText1.setFocusable(false);
        editText1.setFocusableInTouchMode(false);
        editText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText1.setFocusable(true);
                editText1.setFocusableInTouchMode(true);
                editText1.requestFocus();
                DisplayUtils.openKeybord(editText1, getContext());
                lay_cal.setVisibility(View.GONE);
            }
        });

        // Each setText inside this watcher re-enters onTextChanged; every rewrite produces text
        // that these checks leave alone, so the recursion stops after one more pass.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Any operator key's symbol ('+', '-', 'x', '÷', "sqrt") shows the evaluate key and
                // hides save. A leading '-' from the sign toggle counts too, so a negative number
                // must go through '=' first.
                if (!TextUtils.isEmpty(text) && (text.contains("+") || text.contains("-")
                        || text.contains("x") || text.contains("÷") || text.contains("sqrt"))) {
                    equal.setVisibility(View.VISIBLE);
                    btn_equal.setVisibility(View.GONE);
                } else {
                    equal.setVisibility(View.GONE);
                    btn_equal.setVisibility(View.VISIBLE);
                }

                // Empty text or a trailing '+' or '-' skips the fixes below; a trailing 'x' or '÷'
                // does not.
                if (TextUtils.isEmpty(text) || text.endsWith("+") || text.endsWith("-")) {
                    return;
                }

                //验证输入金额的正确性
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // At most two digits are kept after the '.' of the last operand, e.g.
                    // "1+12.345" becomes "1+12.34"; "12.5x4" is left alone.
                    if (s.toString().substring(s.toString().lastIndexOf(".") + 1).matches("[0-9]{3,}")) {
                        s = s.toString().subSequence(0,
                                s.toString().lastIndexOf(".") + 3);
                        editText2.setText(s);
                        editText2.setSelection(s.length());
                    }
                }

                // Only when the whole text is "." does it become "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText2.setText(s);
                    editText2.setSelection(2);
                }

                // Text starting with '0' whose next character isn't '.' is cut back to "0", e.g.
                // "07" or "0x3" becomes "0", while "0.5" stays.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText2.setText(s.subSequence(0, 1));
                        editText2.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The view's context must be an Activity, since it is cast here.
        SoftKeyBoardListener.setListener((Activity) getContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                editText1.setFocusable(false);
                editText1.setFocusableInTouchMode(false);
                lay_cal.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * With a bookBean the view edits that record: remark, amount, date and time are loaded from
     * it. Without one it prepares a new entry dated settingDate or, if unset, today, at the
     * current time. In both cases the label reads "今天" for today and month-day otherwise.
     */
    public void setData(AppCompatActivity activity,CategoryBean categoryBean, BookBean bookBean) {
        this.categoryBean = categoryBean;
        this.bookBean = bookBean;
        this.activity = activity;
        if(bookBean != null) {
            if(bookBean.getRemarks() != null) {
                editText1.setText(bookBean.getRemarks());
                editText1.setSelection(bookBean.getRemarks().length());
            }

            editText2.setText(bookBean.getMoney() + "");

            date = bookBean.getDate();

            dateTime = bookBean.getDateTime();

            if(bookBean.getDate().equals(DateUtil.getCurrentDate(DateUtil.FORMAT_YMD))) {
                timeView.setText("今天");
            } else {
                timeView.setText(bookBean.getMonth() + "-" + bookBean.getDay());
            }

        } else {
            Log.e("settingDate","" + settingDate);
            if(settingDate == null) {
                date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
            } else {
                date = settingDate;
            }
            if(date.equals(DateUtil.getCurrentDate(DateUtil.FORMAT_YMD))) {
                timeView.setText("今天");
            } else {
                String[] dates = date.split("-");
                timeView.setText(dates[1] + "-" + dates[2]);
            }
            dateTime = DateUtil.getCurrentDate(DateUtil.FORMAT_HM);
        }
    }

    /**
     * Dispatches on the clicked view's id; isEqual is reset on every key.
     */
    public void click(View view) {
        isEqual = false;
        if (view.getId() == R.id.num0) {
            clearText();
            editText2.setText(editText2.getText() + "0");
        } else if (view.getId() == R.id.num1) {
            clearText();
            editText2.setText(editText2.getText() + "1");
        } else if (view.getId() == R.id.num2) {
            clearText();
            editText2.setText(editText2.getText() + "2");
        } else if (view.getId() == R.id.num3) {
            clearText();
            editText2.setText(editText2.getText() + "3");
        } else if (view.getId() == R.id.num4) {
            clearText();
            editText2.setText(editText2.getText() + "4");
        } else if (view.getId() == R.id.num5) {
            clearText();
            editText2.setText(editText2.getText() + "5");
        } else if (view.getId() == R.id.num6) {
            clearText();
            editText2.setText(editText2.getText() + "6");
        } else if (view.getId() == R.id.num7) {
            clearText();
            editText2.setText(editText2.getText() + "7");
        } else if (view.getId() == R.id.num8) {
            clearText();
            editText2.setText(editText2.getText() + "8");
        } else if (view.getId() == R.id.num9) {
            clearText();
            editText2.setText(editText2.getText() + "9");
        } else if (view.getId() == R.id.dot) {
            // A '.' is added only once per operand and only after some text, e.g. "12" gives "12."
            // and a second press is ignored.
            if (dotCount == 0) {
                if (editText2.length() != 0) {
                    editText2.setText(editText2.getText() + ".");
                    dotCount++;
                }
            }
        } else if (view.getId() == R.id.clear) {
            isClear = true;
            editText2.setText("0");
            dotCount = 0;
            expression = "";
        } else if (view.getId() == R.id.backSpace) {
            text = editText2.getText().toString();
            // A lone "0" stays and only sets isClear; any other single character becomes "0";
            // longer text loses its last character.
            if (text.length() == 1 && "0".equals(text)) {
                isClear = true;
            } else if (text.length() == 1) {
                editText2.setText("0");
            } else if (text.length() > 0) {
                if (text.endsWith(".")) {
                    dotCount = 0;
                }
                String newText = text.substring(0, text.length() - 1);
                // A trailing ')' removes the whole group back to its matching '(' by counting
                // nesting depth. If no match is found, openIndex stays at length-2 and two characters go.
                if (text.endsWith(")")) {
                    // remove the whole bracketed group up to its matching '('
                    char[] chars = text.toCharArray();
                    // E.g. "2+sqrt(9)": the scan starts at the '9' and finds '(' at index 6, so
                    // newText is "2+sqrt", which the check below then empties to "".
                    int openIndex = chars.length - 2;
                    int depth = 1;
                    for (int index = chars.length - 2; index >= 0; index--) {
                        if (chars[index] == ')') {
                            depth += 1;
                        } else if (chars[index] == '(') {
                            depth -= 1;
                        } else if (chars[index] == '.') {
                            // A '.' passed during the scan frees the dot key again.
                            dotCount = 0;
                        }
                        if (depth == 0) {
                            openIndex = index;
                            break;
                        }
                    }
                    newText = text.substring(0, openIndex);
                }
                // A lone "-" or any text ending in "sqrt" is cleared whole; a trailing '^' is
                // dropped.
                if ((newText.equals("-") || (newText.endsWith("sqrt"))
                        || (newText.endsWith("^")))) {
                    if (newText.equals("-") || (newText.endsWith("sqrt"))) {
                        newText = "";
                    }
                    if ((newText.endsWith("^"))) {
                        newText = newText.substring(0, newText.length() - 1);
                    }
                }
                editText2.setText(newText);
            } else {
                editText2.setText("0");
            }
        } else if (view.getId() == R.id.plus) {
            operationClicked("+");
        } else if (view.getId() == R.id.minus) {
            operationClicked("-");
        } else if (view.getId() == R.id.divide) {
            operationClicked("÷");
        } else if (view.getId() == R.id.multiply) {
            operationClicked("x");
        } else if (view.getId() == R.id.sqrt) {
            // Wraps the whole display, so "5+4" becomes "sqrt(5+4)"; the watcher then shows '='
            // because the text contains "sqrt".
            if (editText2.length() != 0) {
                text = editText2.getText().toString();
                editText2.setText("sqrt(" + text + ")");
            }
        } else if (view.getId() == R.id.posneg) {
            // Toggles a '-' at the front of the whole text: "5+3" becomes "-5+3" and back again.
            if (editText2.length() != 0) {
                text = editText2.getText().toString();
                if (text.toCharArray()[0] == '-') {
                    text = text.substring(1, text.length());
                    editText2.setText(text);
                } else {
                    text = "-" + text;
                    editText2.setText(text);
                }
            }
        } else if (view.getId() == R.id.btn_equal) {
            saveCalculation();
        } else if (view.getId() == R.id.equal) {
            resultEqual();
        } else if(view.getId() == R.id.time) {
            // A second tap while the dialog is open is ignored; otherwise a new dialog opens on
            // the current date and time, and its selection updates both fields and the label.
            if (timeSelectedDialog != null && timeSelectedDialog.isShowing()) {
                return;
            }
            timeSelectedDialog = new TimeSelectedDialog(getContext(), date,dateTime);
            timeSelectedDialog.setOnTimeSelected(new TimeSelectedDialog.OnTimeSelected() {
                @Override
                public void onSelected(String date, String dateTime) {
                    CalculationView.this.dateTime = dateTime;
                    CalculationView.this.date = date;
                    if(date.equals(DateUtil.getCurrentDate(DateUtil.FORMAT_YMD))) {
                        timeView.setText("今天");
                    } else {
                        String[] dates = date.split("-");
                        timeView.setText(dates[1] + "-" + dates[2]);
                    }
                }
            });
            timeSelectedDialog.show();
        }
    }

    /**
     * The save key is only visible when there is no operator symbol in the text; the amount must
     * be a plain number.
     */
    private void saveCalculation() {
        // E.g. "12.5+" is saved as 12.5 and "3." as 3.0.
        String money = editText2.getText().toString();
        // Only one trailing character is stripped.
        if(money.endsWith(".") || money.endsWith("+") || money.endsWith("-") || money.endsWith("x") || money.endsWith("÷")) {
            money = money.substring(0,money.length() - 1);
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showSystemToast(getContext(), "请填写记账金额");
            return;
        }

        // Text that is no finite number (the error message, a division by zero) is refused.
        double amount = Double.NaN;
        try {
            amount = Double.valueOf(money);
        } catch (NumberFormatException ignored) {
        }
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            ToastUtil.showSystemToast(getContext(), "请填写记账金额");
            return;
        }

        // Zero, "-0" included, is refused, since -0.0 == 0 holds.
        if (amount == 0) {
            ToastUtil.showSystemToast(getContext(), "记账金额不能等于0元");
            return;
        }

        // A bookBean that setData loaded is updated by its id; otherwise a new record is created
        // and saved.
        boolean isUpdate = false;
        if(bookBean == null) {
            bookBean = new BookBean();
        } else {
            isUpdate = true;
        }
        // categoryBean must have been set, via setData or setCategoryBean, before saving.
        bookBean.setAccountBookName(categoryBean.getAccountBookName());
        bookBean.setCategoryName(categoryBean.getTitle());

        bookBean.setImageType(categoryBean.getImageType());
        bookBean.setType(categoryBean.getType());
        bookBean.setTitle(categoryBean.getTitle());
        bookBean.setImgPos(categoryBean.getImgPos());
        bookBean.setArrayPos(categoryBean.getArrayPos());

        bookBean.setRemarks(editText1.getText().toString());
        bookBean.setMoney(amount);

        // Year, month and day come from the first three '-' parts of date, and the timestamp is
        // parsed from the whole date.
        String[] dates = date.split("-");
        bookBean.setDateTime(dateTime);
        bookBean.setDate(date);
        bookBean.setYear(dates[0]);
        bookBean.setMonth(dates[1]);
        bookBean.setDay(dates[2]);
        bookBean.setTimeStamp(DateUtil.getStringToDate(date, DateUtil.FORMAT_YMD));
        if (isUpdate) {
            bookBean.saveOrUpdate("id = ?", bookBean.getId() + "");
        } else {
            bookBean.save();
        }

        Log.e("bookBeanJson", new Gson().toJson(bookBean));
        RefreshData refreshData = new RefreshData();
        refreshData.setBookBean(bookBean);
        // Listeners get the saved record through EventBus, then the hosting activity is closed.
        EventBus.getDefault().post(refreshData);
        activity.finish();
    }

    /**
     * Nothing happens while isClear is set, so '=' right after clear or a second '=' keeps the
     * display; setting it here makes the next digit start a new value. E.g. "7x2+" becomes "7*2+",
     * the trailing '+' is dropped, the evaluator gives 14.0 and the display shows "14".
     */
    private void resultEqual() {
        if (isClear) {
            return;
        }
        isClear = true;
        String numberExpression;
        if (editText2.length() != 0) {
            numberExpression = editText2.getText().toString();
            expression = text = numberExpression;
            expression = expression.replace("x", "*");
            expression = expression.replace("÷", "/");
        }
        // An empty display evaluates as "0.0".
        if (expression.length() == 0) {
            expression ="0.0";
        }
        try {
            if(expression.endsWith("+") || expression.endsWith("-") || expression.endsWith("*") || expression.endsWith("/")) {
                expression = expression.substring(0,expression.length() - 1);
            }
            // Any exception from parsing or evaluation goes to the catch below.
            result = (new ExtendedDoubleEvaluator()).evaluate(expression);
            if(!expression.equals("0.0")) {
                expression = expression.replace("*","x");
            }
            expression = expression.replace("/","÷");
            editText2.setText(expression);

            // A zero fraction is cut: "14.0" becomes "14", but "2.5" and "1.0E10" stay. Longer
            // fractions, such as 1÷3 giving "0.3333333333333333", are then trimmed to "0.33" by
            // the watcher.
            numberExpression = result.toString();
            if (numberExpression.contains(".")) {
                String[] strs = numberExpression.split("\\.");
                if (strs.length > 1 && strs[1].length() == 1
                        && "0".equals(strs[1])) {
                    numberExpression = strs[0];
                }
            }
            editText2.setText("" + numberExpression);
            isEqual = true;
            // The result is a plain number, a negative one too, so save is offered.
            equal.setVisibility(View.GONE);
            btn_equal.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // isClear stays true, so the next digit replaces this message.
            editText2.setText("无效的表达式");
            expression = "";
            ex.printStackTrace();
        }
    }


    /**
     * An operator after a trailing '+' or '-' is ignored, while after 'x' or '÷' it is appended,
     * e.g. "5x" then '+' gives "5x+".
     */
    private void operationClicked(String operation) {
        String money = editText2.getText().toString();
        if(!TextUtils.isEmpty(money) && (money.endsWith("+") || money.endsWith("-"))) {
            return;
        }
        if (editText2.length() != 0) {
            text = editText2.getText().toString();
            text += operation;
            editText2.setText(text);
            // The next operand may take its own '.', and its digits go on the expression (also
            // after '=') instead of replacing it.
            dotCount = 0;
            isClear = false;
        }else{
            // With empty text no operator is added.
            text = editText2.getText().toString();
            if(text.length() > 0) {
                text = text.substring(0,text.length()-1);
                text = text + operation;
                editText2.setText(text);
            }
        }
    }

    /**
     * Runs before each digit: after a finished value it empties the display and resets the operand
     * state, and a lone "0" is dropped so that "0" followed by '7' gives "7".
     */
    private void clearText() {
        if (isClear) {
            editText2.setText("");
            dotCount = 0;
            expression = "";
            isClear = false;
        }
        if (editText2.getText().toString() != null
                && editText2.getText().toString().startsWith("0")
                && editText2.getText().toString().length() == 1) {
            editText2.setText("");
        }
    }

    /**
     * This single handler serves both the ScaleImage and the ScaleButton listener and passes every
     * key to click.
     */
    @Override
    public void onClick(View view) {
        click(view);
    }

    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    /**
     * Only setData reads it, and only when no bookBean is given, so it must be set before that
     * call.
     */
    public void setSettingDate(String settingDate) {
        this.settingDate = settingDate;
    }
}
