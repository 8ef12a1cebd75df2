/*
 * Fills the footer row of one order in an expandable order list from the Order2 at a given index.
 * The layout all_order_bottom is inflated and its widgets are looked up once in the constructor,
 * and each getChildView call rebinds those same widgets. It binds the summed item count, the total
 * and freight amounts, an optional points label, the payment label, and a set of action buttons
 * chosen by the order's getProductSpec code. Each shown button, and the shrink layout, gets an
 * OrdersChildStyle3Click built with this style and the order index. showReceiveTip opens a
 * confirmation dialog whose answer goes to an OrdersChildStyle3Callback. Because the widgets are
 * reused across calls, any widget a branch does not touch keeps the state set by the previous
 * bind.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.CartDeleteDialog2;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * The layout is inflated with a null parent, which the InflateParams lint check flags; this
 * annotation silences that check for the whole class.
 */
@SuppressLint("InflateParams")
public class OrdersChildStyle3 extends OrdersChildStyle {

    private TextView countText;
    private TextView totalText;
    private Button logisticsButton;
    private Button receiveButton;
    private Button payButton;
    private Button noticeButton;
    private Button appraiseButton;
    private TextView payFinishText;
    private TextView payCloseText;
    private LinearLayout shrinkLayout;
    private TextView freightText;
    private ImageView dividerImage;
    private LinearLayout buttonLayout;
    /**
     * Holds the list from the latest getChildView call; updateButtons receives the list as a
     * parameter instead of reading this field.
     */
    ArrayList orders;
    private TextView jiaText;
    private TextView jfText;
    private TextView payTextView;
    /**
     * Kept so that showReceiveTip can build its dialog.
     */
    private Context context;

    /**
     * The footer is inflated and every widget is looked up once here, so later getChildView calls
     * only change values and visibility on this one view.
     */
    public OrdersChildStyle3(Context context, LayoutInflater layoutInflater, Handler handler) {
        super(context, layoutInflater, handler);
        setRootView(layoutInflater.inflate(R.layout.all_order_bottom, null));
        this.context = context;
        countText = (TextView) getRootView().findViewById(R.id.order_bottom_count);
        totalText = (TextView) getRootView().findViewById(R.id.order_bottom_total);
        logisticsButton = (Button) getRootView().findViewById(R.id.order_bottom_wuliu);
        receiveButton = (Button) getRootView().findViewById(R.id.order_bottom_recieve);
        payButton = (Button) getRootView().findViewById(R.id.order_bottom_pay);
        noticeButton = (Button) getRootView().findViewById(R.id.order_bottom_notice);
        appraiseButton = (Button) getRootView().findViewById(R.id.order_bottom_appraise);
        payFinishText = (TextView) getRootView().findViewById(R.id.orders_pay_finish);
        payCloseText = (TextView) getRootView().findViewById(R.id.orders_pay_close);
        freightText = (TextView) getRootView().findViewById(R.id.order_bottom_yunfei);
        dividerImage = (ImageView) getRootView().findViewById(R.id.fengexian);
        shrinkLayout = (LinearLayout) getRootView().findViewById(R.id.img_shousuo);
        buttonLayout = (LinearLayout) getRootView().findViewById(R.id.button_linear);
        jiaText = (TextView) getRootView().findViewById(R.id.order_bottom_jia);
        jfText = (TextView) getRootView().findViewById(R.id.order_bottom_jf);
        payTextView = (TextView) getRootView().findViewById(R.id.order_bottom_paytext);
    }

    /**
     * obj must be an ArrayList of Order2 and i indexes the order; j and parent are not read.
     */
    @Override
    public View getChildView(int i, int j, ViewGroup parent,
            Object obj) {
        orders = (ArrayList) obj;
        Order2 order = (Order2) orders.get(i);
        // Sums the quantities held as strings in each item's description; for example,
        // descriptions "2" and "3" give a count of 5. An empty item list leaves the count at 0,
        // and a non-numeric description makes Integer.parseInt throw NumberFormatException out of
        // this method.
        int count = 0;
        for (int k = 0; k < ((Order2) orders.get(i)).getItems().size(); k++) {
            int itemCount = Integer.parseInt(((Order2) orders.get(i)).getItems().get(k).getDescription());
            count = count + itemCount;
        }
        // The total shown comes from getWeight and the freight from getDiscount; both are
        // formatted with StringUtils.formatPrice below.
        double total = ((Order2) orders.get(i)).getWeight();
        double freight = ((Order2) orders.get(i)).getDiscount();
        // order_jianshu is a format string that takes the summed count as its argument.
        countText.setText(String.format(String.valueOf(getContext().getText(R.string.order_jianshu)), count));
        totalText.setText(getContext().getText(R.string.cart_rmb) + StringUtils.formatPrice(total));
        // The order's own description holds the points value, and Integer.valueOf throws
        // NumberFormatException if it is not an integer string. Zero hides both jiaText and
        // jfText; any other value shows jfText as that text followed by 积分, so "120" becomes
        // "120积分".
        Integer jfIntegers = Integer.valueOf(((Order2) orders.get(i)).getDescription());
        if (jfIntegers == 0) {
            jiaText.setVisibility(View.GONE);
            jfText.setVisibility(View.GONE);
        } else {
            jfText.setText(((Order2) orders.get(i)).getDescription() + "积分");
            jiaText.setVisibility(View.VISIBLE);
            jfText.setVisibility(View.VISIBLE);
        }
        freightText.setText(String.format(String.valueOf(getContext().getText(R.string.order_yunfei)),
                StringUtils.formatPrice(freight)));
        // The arguments map in order to the logistics, receive, pay, notice and appraise buttons,
        // followed by payFinishText and payCloseText.
        updateButtons(orders, logisticsButton,
                receiveButton, payButton, noticeButton, appraiseButton, i, payFinishText, payCloseText);
        // For province codes other than "01" and "00", only spec "2" gets 应付款. For those two
        // codes, specs a, 2, 3, 5 and 4 get it, compared case-insensitively. Every other case gets
        // 实付款. For example, province "00" with spec "3" gives 应付款, while province "07" with spec
        // "3" gives 实付款.
        if (!"01".equals(order.getProvince()) && !"00".equals(order.getProvince()))
        {
            if("2".equalsIgnoreCase(order.getProductSpec()))
            {
                payTextView.setText("应付款");
            }
            else
            {
                payTextView.setText("实付款");
            }
        }
        else
        {
            if ("a".equalsIgnoreCase(order.getProductSpec()) || "2".equalsIgnoreCase(order.getProductSpec()) || "3".equalsIgnoreCase(order.getProductSpec()) || "5".equalsIgnoreCase(order.getProductSpec()) || "4".equalsIgnoreCase(order.getProductSpec()))
            {
                payTextView.setText("应付款");
            }
            else
                {
                payTextView.setText("实付款");
            }
        }
        // The shrink control appears only for a selected order with more than two items: selected
        // with 3 items shows it, selected with 2 hides it. Its click listener is attached either
        // way.
        if (order.isSelected() && order.getItems().size() > 2) {
            shrinkLayout.setVisibility(View.VISIBLE);
        } else {
            shrinkLayout.setVisibility(View.GONE);
        }
        shrinkLayout.setOnClickListener(new OrdersChildStyle3Click(this, i));
        // Returns the view the superclass builds from the same index and list.
        return super.getItemView(i, obj);
    }

    /**
     * Compares the spec code case-insensitively in the order 2, 3, 5, c, 4, 8, a, and each shown
     * button gets a new OrdersChildStyle3Click carrying index i. Any other code, such as "9",
     * changes nothing, so every widget keeps what the previous bind on this instance set.
     */
    private void updateButtons(ArrayList orders, Button button, Button button1, Button button2,
            Button button3, Button button4, int i, TextView textView, TextView textView1) {
        // Spec 2 shows only the pay button, with the button row and the divider visible.
        if ("2".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
        {
            button2.setVisibility(View.VISIBLE);
            button1.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            textView1.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            button2.setOnClickListener(new OrdersChildStyle3Click(this, i));
            dividerImage.setVisibility(View.VISIBLE);
        }
        else
            if ("3".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
            {
                button2.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button4.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                textView1.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                button3.setOnClickListener(new OrdersChildStyle3Click(this, i));
                dividerImage.setVisibility(View.GONE);
            }
        else
            if ("5".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
            {
                button2.setVisibility(View.GONE);
                button1.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                button3.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                textView1.setVisibility(View.GONE);
                button4.setVisibility(View.GONE);
                button.setOnClickListener(new OrdersChildStyle3Click(this, i));
                button1.setOnClickListener(new OrdersChildStyle3Click(this, i));
                dividerImage.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
            }
        else
                if ("c".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
                {
                    button2.setVisibility(View.GONE);
                    button1.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    textView1.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new OrdersChildStyle3Click(this, i));
                    button4.setOnClickListener(new OrdersChildStyle3Click(this, i));
                    buttonLayout.setVisibility(View.VISIBLE);
                    dividerImage.setVisibility(View.VISIBLE);
                }
        else
                    if ("4".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
                    {
                        button2.setVisibility(View.GONE);
                        button1.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                        textView1.setVisibility(View.VISIBLE);
                        button3.setVisibility(View.GONE);
                        button4.setVisibility(View.GONE);
                        dividerImage.setVisibility(View.VISIBLE);
                        buttonLayout.setVisibility(View.VISIBLE);
                    }
        else
                        if ("8".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
                        {
                            button2.setVisibility(View.GONE);
                            button1.setVisibility(View.GONE);
                            button.setVisibility(View.VISIBLE);
                            button3.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                            textView1.setVisibility(View.GONE);
                            button4.setVisibility(View.GONE);
                            button.setOnClickListener(new OrdersChildStyle3Click(this, i));
                            dividerImage.setVisibility(View.VISIBLE);
                            buttonLayout.setVisibility(View.VISIBLE);
                        }
        else
                            if ("a".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec()))
                            {
                                button2.setVisibility(View.GONE);
                                button1.setVisibility(View.GONE);
                                button.setVisibility(View.GONE);
                                button3.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                                textView1.setVisibility(View.GONE);
                                button4.setVisibility(View.GONE);
                                button.setOnClickListener(new OrdersChildStyle3Click(this, i));
                                button3.setOnClickListener(new OrdersChildStyle3Click(this, i));
                                dividerImage.setVisibility(View.GONE);
                            }
    }

    /**
     * Each call builds a new CartDeleteDialog2 on the stored context and wires an
     * OrdersChildStyle3Callback bound to this style and the given order. It then sets the title,
     * the warning text and the confirm and cancel labels before showing the dialog. What happens
     * on confirm is left to that callback.
     */
    void showReceiveTip(Order2 order) {
        CartDeleteDialog2 deleteDialog2 = new CartDeleteDialog2(context);
        deleteDialog2.setCallback(new OrdersChildStyle3Callback(this, order));
        deleteDialog2.setTipsAndInfo("提示", "请您在收到货后再点击“确认”，否则可能钱货两空。");
        deleteDialog2.setYesAndNoText("确认", "取消");
        deleteDialog2.show();
    }
}
