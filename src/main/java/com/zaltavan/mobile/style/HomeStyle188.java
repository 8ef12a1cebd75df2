/*
 * Renders a home-page floor of up to two products side by side and lets the user add or remove
 * them from the cart on that floor. getView takes the section at the given position, stamps each
 * product with its current cart quantity through applyCartQuantities, then fills price, saving,
 * stock, sold-out and tag views for the first and second product. The add and minus handlers
 * reload the cart groups for the current user, flatten them into cartItems with rebuildCartItems,
 * and call updateCart. updateCart changes the local entry list, updates the cart badge and
 * re-stamps the products. Unless the entry was deleted or the list is empty, it then sends the
 * rebuilt groups to CartModule2 for a refresh. cartGroups, cartItems, products and the two product
 * fields are shared by all of these steps, so rebuildCartItems has to run before
 * applyCartQuantities or updateCart reads cartItems.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class HomeStyle188 extends HomeStyle {
    private TextView secondDiscountTag;
    private TextView firstPromotionTag;
    private TextView secondPromotionTag;
    /**第一个商品价格*/
    private TextView firstPrice;
    /**第二个商品价格*/
    private TextView secondPrice;
    /**第一个商品原价*/
    private TextView firstOriginalPrice;
    private TextView secondOriginalPrice;
    /**第一个商品起售量*/
    private TextView firstMinAmount;
    private TextView secondMinAmount;
    /**减号按钮*/
    private ImageView firstReduceButton;
    private ImageView secondReduceButton;
    /**加入购物车按钮*/
    ImageView firstAddCartButton;
    ImageView secondAddCartButton;
    /**第一个商品显示的购买数量*/
    private TextView firstCount;
    private TextView secondCount;
    private TextView firstStock;
    private TextView secondStock;
    private TextView firstSoldOut;
    private TextView secondSoldOut;
    private LinearLayout firstBuyLayout;
    private LinearLayout secondBuyLayout;
    private TextView firstLabel;
    private TextView secondLabel;
    /**
     * Cart groups as last loaded from the data manager for the current user id; updateCart may
     * replace their contents with a single group wrapping cartItems before asking for a refresh.
     */
    private ArrayList cartGroups;
    /**
     * Flat list of cart entries rebuilt from cartGroups, each holding only product id, count and
     * item type; applyCartQuantities and updateCart both read it, so it must be non-null before
     * either runs.
     */
    private ArrayList cartItems;
    /**
     * Products at index 0 and 1 of products, reassigned after every re-stamp so the click handlers
     * act on the current objects; each is null when the section has too few items.
     */
    public Product3 firstProduct;
    public Product3 secondProduct;
    /**
     * Passed to CartModule2 together with cartGroups in refreshCartList.
     */
    public Handler handler43;
    /**
     * Product list of the bound section; getView and updateCart both clear and refill it in place,
     * keeping the element order.
     */
    ArrayList products;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    Context context;
    private AnimateFirstDisplayListener animateFirstListener;
    private DisplayImageOptions options;
    private TextView titleText;
    private HomeSection2 section;
    /**标题布局*/
    private LinearLayout titleLayout;
    /**第一个商品布局*/
    private LinearLayout firstLayout;
    /**第二个商品布局*/
    private LinearLayout secondLayout;
    /**第一个商品图标*/
    private ImageView firstImage;
    private ImageView secondImage;
    private TextView firstName;
    private TextView secondName;
    private LinearLayout firstTagLayout;
    private LinearLayout secondTagLayout;
    /**第一个商品节省多少元*/
    TextView firstSaving;
    TextView secondSaving;
    /**第一个商品的副标题*/
    private TextView firstSubtitle;
    private TextView secondSubtitle;
    private TextView firstDiscountTag;

    @Override
    public View getView(int position, ArrayList floorAll) {
        section = (HomeSection2) floorAll.get(position);

        if (!TextUtils.isEmpty(section.getTitle())) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(section.getTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        products = section.getProducts();
        // Re-stamping has to happen before products.clear(), since applyCartQuantities copies its
        // elements from products; the stamped objects go back in the same order, so index 0 and 1
        // still mean the first and second tile.
        ArrayList list = new ArrayList();
        list.addAll(applyCartQuantities(products, cartGroups));
        products.clear();
        // Both fields are reset so that a section with one or no products leaves no product from a
        // previous bind behind.
        firstProduct = null;
        secondProduct = null;
        products.addAll(list);
        if (products != null) {
            if (products.size() > 0) {
                firstProduct = (Product3) products.get(0);
            }
            if (products.size() > 1) {
                secondProduct = (Product3) products.get(1);
            }
        }

        if (firstProduct != null) {
            // 商品节票的总金额

            double shengFirst;
            if (firstProduct.getCartCount() > 0) {
                shengFirst = firstProduct.getOriginalPrice() - firstProduct.getPrice();
                long shengliang = firstProduct.getCartCount();
                shengFirst = shengFirst * shengliang;
                // 截到小数点后两位
                shengFirst = Math.round(shengFirst * 100) / 100.0;

            } else {
                shengFirst = firstProduct.getOriginalPrice() - firstProduct.getPrice();
                shengFirst = Math.round(shengFirst * 100) / 100.0;

            }
            // The pattern "0.0" keeps exactly one decimal, so the two-decimal value is rounded
            // again here; a saving of 0.04 formats as "0.0", and that string later hides the
            // saving label.
            DecimalFormat df = new DecimalFormat("0.0");
            String shengshengFirst = df.format(shengFirst);


            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(firstProduct.getImageUrl(), 300,
                    300), firstImage, options, animateFirstListener);

            // Pads every lowercase x with a space on each side, so "500gx2" becomes "500g x 2".
            String name = firstProduct.getName().replaceAll("[x]", " $0 ");

            if (!StringUtils.isEmpty(firstProduct.getNameTag())) {
                name = firstProduct.getNameTag() + name;

                // The span runs from index 0 to the tag length, so only the prefixed tag is
                // painted red and the rest of the name keeps the view's own color.
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        firstProduct.getNameTag().length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                firstName.setText(spannableString);
            } else {

                firstName.setText(name);
            }
            // Both prices are the cart_rmb string followed by the output of
            // StringUtils.formatPrice.
            firstPrice.setText(this.context.getResources().getString(
                    R.string.cart_rmb)
                    + StringUtils.formatPrice(firstProduct.getPrice()));
            firstOriginalPrice.setText(this.context.getResources().getString(
                    R.string.cart_rmb)
                    + StringUtils.formatPrice(firstProduct.getOriginalPrice()));
            firstOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

            firstMinAmount.setText(String.format(this.context.getResources()
                            .getString(R.string.ammount),
                    firstProduct.getMinAmount()));
            firstCount.setText(String.valueOf(firstProduct.getCartCount()));

            // 显示限购数量
            if (firstProduct.getStock() <= firstProduct.getStockAlertLimit()
                    && firstProduct.getStock() > 0) {
                // Reached only when 0 < stock <= stockAlertLimit: with a limit of 5, stock 3 lands
                // here, while stock 0 goes to the else branch and is handled by the sold-out text
                // below.
                firstStock.setVisibility(View.VISIBLE);
                firstStock.setText(String.format(this.context
                        .getString(R.string.balance_show), firstProduct
                        .getStock()));
            } else {
                firstStock.setVisibility(View.GONE);
            }
            // 商品的标签
            if (!StringUtils.isEmpty(firstProduct.getLabel())) {
                firstLabel.setText(firstProduct.getLabel());
                firstLabel.setVisibility(View.VISIBLE);
            } else {
                firstLabel.setVisibility(View.GONE);
            }

            // The listener is given this style instance rather than a product.
            firstLayout.setOnClickListener(new FirstProductClickListener(this));

            // 判断是否已经售罄或者补货中
            if (firstProduct.getStock() <= 0) {
                // 如果库存状态不为空且不为0，首页显示“已售罄”；否则首页显示“补货中”
                if (StringUtils.isEmpty(firstProduct.getStockStatus())
                        || "0".equals(firstProduct.getStockStatus())) {
                    firstSoldOut.setText("补货中");
                } else {
                    firstSoldOut.setText("已售罄");
                }
                // A stock of zero or below removes the whole buy layout, so the add and minus
                // buttons cannot be tapped for this product.
                firstSoldOut.setVisibility(View.VISIBLE);
                firstBuyLayout.setVisibility(View.GONE);
            } else {
                firstSoldOut.setVisibility(View.GONE);
                firstBuyLayout.setVisibility(View.VISIBLE);
            }
            // 判断是否改显示增减按钮
            if (firstProduct.getCartCount() == 0) {
                firstCount.setVisibility(View.GONE);
                firstReduceButton.setVisibility(View.GONE);
            } else {
                firstCount.setVisibility(View.GONE);
                firstReduceButton.setVisibility(View.GONE);
            }

            if ("0".equals(firstProduct.getStockStatus())) {
                if (firstProduct.getStock() <= firstProduct.getCartCount()) {

                    firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                }
            } else {

                if (firstProduct.getLimitCount() != 0
                        && firstProduct.getCartCount() >= firstProduct
                        .getLimitCount()) {
                    firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    if (firstProduct.getCartCount() >= firstProduct.getStock()) {
                        firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                    } else {
                        firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                    }
                }
            }
            // The handlers are created again on every bind; they go through addFirstToCart and
            // reduceFirstCount, which read firstProduct at click time rather than at bind time.
            firstAddCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFirstToCart(view);
                }
            });
            // 减号按钮点击事件
            firstReduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reduceFirstCount(view);
                }
            });
            // 商品的副标题
            if (!StringUtils.isEmpty(firstProduct.getSubtitle())) {
                firstSubtitle.setText(firstProduct.getSubtitle());
                firstSubtitle.setVisibility(View.VISIBLE);
            } else {
                firstSubtitle.setVisibility(View.GONE);
            }

            // Each tag shows only when its flag is exactly 1; any other value hides it.
            if (1 == firstProduct.getDiscountFlag()) {
                firstDiscountTag.setVisibility(View.VISIBLE);
            } else {
                firstDiscountTag.setVisibility(View.GONE);
            }

            if (1 == firstProduct.getPromotionFlag()) {
                firstPromotionTag.setVisibility(View.VISIBLE);
            } else {
                firstPromotionTag.setVisibility(View.GONE);
            }
            if ((StringUtils.isEmpty(firstProduct.getSubtitle()))
                    && (1 != firstProduct.getDiscountFlag())
                    && (1 != firstProduct.getPromotionFlag())) {
                // With no subtitle and neither tag, the name gets two lines and the tag row is
                // removed; any one of the three present limits the name to one line so the tag row
                // fits below it.
                firstName.setLines(2);
                firstTagLayout.setVisibility(View.GONE);
            } else {
                firstName.setLines(1);
                firstTagLayout.setVisibility(View.VISIBLE);
            }
            // The saving label needs showSaving "1", a non-empty subtitle and a stockStatus that
            // parses to an integer above zero. Short-circuit evaluation parses stockStatus only
            // when the earlier tests pass and it is not empty. At that point it must be a numeric
            // string, or Integer.valueOf throws NumberFormatException.
            if (StringUtils.isEmpty(firstProduct.getShowSaving()) || !"1".equals(firstProduct.getShowSaving())
                    || shengshengFirst.equals("0.0") ||( StringUtils.isEmpty(firstProduct.getSubtitle())) || StringUtils.isEmpty(firstProduct.getStockStatus()) || Integer.valueOf(firstProduct.getStockStatus())<=0 )  {
                firstSaving.setVisibility(View.GONE);
            } else {

                // The one-decimal saving string from above fills the title_sheng resource
                // template.
                firstSaving.setText(String.format(this.context
                        .getString(R.string.title_sheng), shengshengFirst));
                firstSaving.setVisibility(View.VISIBLE);
            }
        }

        if (secondProduct != null) {
            // Made visible here because the else branch at the end may have hidden this tile on an
            // earlier bind.
            secondLayout.setVisibility(View.VISIBLE);
            // Same saving computation and formatting as for the first product.
            double shengsucond;
            if (secondProduct.getCartCount() > 0) {
                shengsucond = secondProduct.getOriginalPrice()
                        - secondProduct.getPrice();
                long shengliang = secondProduct.getCartCount();
                shengsucond = shengsucond * shengliang;
                // 截到小数点后两位
                shengsucond = Math.round(shengsucond * 100) / 100.0;

            } else {
                shengsucond = secondProduct.getOriginalPrice()
                        - secondProduct.getPrice();
                shengsucond = Math.round(shengsucond * 100) / 100.0;

            }
            DecimalFormat df = new DecimalFormat("0.0");
            String shengshengsecond = df.format(shengsucond);

            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(
                    secondProduct.getImageUrl(), 300, 300), secondImage, options,
                    animateFirstListener);
            String name = secondProduct.getName().replaceAll("[x]",
                    " $0 ");
            // 把标签和名字拼接在一起
            if (!StringUtils.isEmpty(secondProduct.getNameTag())) {
                name = secondProduct.getNameTag() + name;

                SpannableString ss = new SpannableString(name);
                ss.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        secondProduct.getNameTag().length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                secondName.setText(ss);
            } else {

                secondName.setText(name);
            }
            secondPrice.setText(this.context.getResources()
                    .getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(secondProduct.getPrice()));
            secondOriginalPrice.setText(this.context.getResources()
                    .getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(secondProduct
                    .getOriginalPrice()));
            secondOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            secondMinAmount.setText(String.format(this.context.getResources()
                            .getString(R.string.ammount),
                    secondProduct.getMinAmount()));
            secondCount.setText(String.valueOf(secondProduct.getCartCount()));

            if (secondProduct.getStock() <= secondProduct.getStockAlertLimit()
                    && secondProduct.getStock() > 0) {
                secondStock.setVisibility(View.VISIBLE);
                secondStock.setText(String.format(this.context
                        .getString(R.string.balance_show),
                        secondProduct.getStock()));
            } else {
                secondStock.setVisibility(View.GONE);
            }
            // Unlike the first tile, this label is also hidden when it holds the literal text
            // "null".
            if (!"null".equals(secondProduct.getLabel())
                    && !TextUtils.isEmpty(secondProduct.getLabel())) {
                secondLabel.setText(secondProduct.getLabel());
                secondLabel.setVisibility(View.VISIBLE);
            } else {
                secondLabel.setVisibility(View.GONE);
            }

            secondLayout.setOnClickListener(new SecondProductClickListener(this));

            // Stock at or below zero swaps the buy controls for the status text, with the same
            // status rule as the first product.
            if (secondProduct.getStock() <= 0) {
                if (StringUtils.isEmpty(secondProduct.getStockStatus())
                        || "0".equals(secondProduct.getStockStatus())) {
                    secondSoldOut.setText("补货中");
                } else {
                    secondSoldOut.setText("已售罄");
                }
                secondSoldOut.setVisibility(View.VISIBLE);

                secondBuyLayout.setVisibility(View.GONE);
            } else {
                secondSoldOut.setVisibility(View.GONE);

                secondBuyLayout.setVisibility(View.VISIBLE);
            }

            if (secondProduct.getCartCount() == 0) {
                secondCount.setVisibility(View.GONE);
                secondReduceButton.setVisibility(View.GONE);
            } else {
                secondCount.setVisibility(View.GONE);

                secondReduceButton.setVisibility(View.GONE);
            }

            if ("0".equals(secondProduct.getStockStatus())) {
                if (secondProduct.getStock() <= secondProduct.getCartCount()) {

                    secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                }
            } else {

                if (secondProduct.getLimitCount() != 0
                        && secondProduct.getCartCount() >= secondProduct
                        .getLimitCount()) {
                    secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    if (secondProduct.getCartCount() >= secondProduct.getStock()) {
                        secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                    } else {
                        secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
                    }
                }
            }

            secondAddCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addSecondToCart(view);
                }
            });
            secondReduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reduceSecondCount(view);
                }
            });


            if (!StringUtils.isEmpty(secondProduct.getSubtitle())) {
                secondSubtitle.setText(secondProduct.getSubtitle());
                secondSubtitle.setVisibility(View.VISIBLE);
            } else {

                secondSubtitle.setVisibility(View.GONE);
            }

            if (1 == secondProduct.getDiscountFlag()) {
                secondDiscountTag.setVisibility(View.VISIBLE);
            } else {
                secondDiscountTag.setVisibility(View.GONE);
            }
            if (1 == secondProduct.getPromotionFlag()) {
                secondPromotionTag.setVisibility(View.VISIBLE);
            } else {
                secondPromotionTag.setVisibility(View.GONE);
            }
            if ((StringUtils.isEmpty(secondProduct.getSubtitle()))
                    && (1 != secondProduct.getDiscountFlag())
                    && (1 != secondProduct.getPromotionFlag())) {
                this.secondName.setLines(2);
                secondTagLayout.setVisibility(View.GONE);
            } else {
                this.secondName.setLines(1);
                secondTagLayout.setVisibility(View.VISIBLE);
            }

            // Same rule as for the first product. stockStatus must be empty or numeric once
            // showSaving is "1" and a subtitle is present.
            if (StringUtils.isEmpty(secondProduct.getShowSaving())
                    || !"1".equals(secondProduct.getShowSaving()) || shengshengsecond.equals("0.0") || (StringUtils.isEmpty(secondProduct.getSubtitle()) ) || StringUtils.isEmpty(secondProduct.getStockStatus()) || Integer.valueOf(secondProduct.getStockStatus())<=0  ) {
                secondSaving.setVisibility(View.GONE);
            } else {
                secondSaving.setText(String.format(this.context
                        .getString(R.string.title_sheng), shengshengsecond));
                secondSaving.setVisibility(View.VISIBLE);
            }

        } else {
            // INVISIBLE, unlike GONE, keeps the empty tile's space in the layout.
            secondLayout.setVisibility(View.INVISIBLE);
        }
        return getContentView();
    }


    protected HomeStyle188() {
        super(null, null, null);
    }

    /**
     * Shows the toast at once and then every 3000 ms on one Timer, while a second Timer fires
     * ToastCancelTask after duration ms and hands it both the toast and the show timer. With the
     * 600 ms used by addFirstToCart, the cancel task runs well before the first repeat at 3000 ms.
     */
    public void showToastRepeatedly(Toast toast, int duration) {
        Timer showTimer = new Timer();
        showTimer.schedule(new ToastShowTask(this, toast), 0L, 3000L);
        Timer cancelTimer = new Timer();
        cancelTimer.schedule(new ToastCancelTask(this, toast, showTimer), (long) duration);
    }

    /*
     * 点击添加到购物车
     */
    private void addFirstToCart(View view) {
        // The cart is reloaded for the current user and flattened first, so updateCart counts from
        // the stored cart and not from what an earlier tap left in cartItems.
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        this.rebuildCartItems();

        // getLocationInWindow writes the button's x and y into the array; y is then moved up by
        // the button's height, so a button at y 800 with height 60 yields 740.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        location[1] = location[1] - view.getHeight();
        // A change of 1 adds one unit to an entry already in the cart, or creates the entry with
        // count 1 if the product is not there yet.
        this.updateCart(this.firstProduct.getImageUrl(), location, this.firstProduct, 1);
        if (this.firstProduct.getCartCount() == 0) {
            this.firstCount.setVisibility(View.GONE);
            this.firstReduceButton.setVisibility(View.GONE);
        } else {
            this.firstCount.setVisibility(View.GONE);
            this.firstReduceButton.setVisibility(View.GONE);
        }

        // firstProduct was reassigned inside updateCart, so this reads the re-stamped quantity.
        this.firstCount.setText(String.valueOf(this.firstProduct.getCartCount()));
        if ("0".equals(this.firstProduct.getStockStatus()) && this.firstProduct.getLimitCount() == 0) {
            this.firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
        } else {
            if (this.firstProduct.getCartCount() >= this.firstProduct.getLimitCount()) {
                this.firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                this.firstAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
            }
        }

        // The value 1 is Toast.LENGTH_LONG; display then goes through showToastRepeatedly with a
        // 600 ms cancel delay.
        Toast toast = Toast.makeText(this.context, "已加入购物车", 1);
        this.showToastRepeatedly(toast, 600);
    }

    /*
     * 点击添加到购物车
     */
    void addSecondToCart(View view) {
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        this.rebuildCartItems();

        int[] location = new int[2];
        view.getLocationInWindow(location);
        location[1] = location[1] - view.getHeight();
        this.updateCart(this.secondProduct.getImageUrl(), location, this.secondProduct, 1);
        if (this.secondProduct.getCartCount() == 0) {
            this.secondCount.setVisibility(View.GONE);
            this.secondReduceButton.setVisibility(View.GONE);
        } else {
            this.secondCount.setVisibility(View.GONE);
            this.secondReduceButton.setVisibility(View.GONE);
        }

        this.secondCount.setText(String.valueOf(this.secondProduct.getCartCount()));
        if ("0".equals(this.secondProduct.getStockStatus()) && this.secondProduct.getLimitCount() == 0) {
            this.secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
        } else {
            if (this.secondProduct.getCartCount() >= this.secondProduct.getLimitCount()) {
                this.secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                this.secondAddCartButton.setBackgroundResource(R.drawable.home18_add_cart);
            }
        }
        // Same flow as addFirstToCart, except that the confirmation goes through a single
        // app-level toast instead of showToastRepeatedly.
        ZaltaVanApp.showToast("已加入购物车");
    }

    /**
     * 点击减号，总单品数减1
     *
     * @param view 被点击的减号按钮
     */
    final void reduceFirstCount(View view) {
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        this.rebuildCartItems();
        int change;
        // A count of 2 or more drops by one (3 becomes 2); a count of 1 or less leaves change at
        // 0, which updateCart treats as removing the entry from the cart.
        if (this.firstProduct.getCartCount() - 1 > 0) {
            change = -1;
        } else {
            change = 0;
            this.firstCount.setVisibility(View.GONE);
            this.firstReduceButton.setVisibility(View.GONE);
        }

        // No image URL or location is passed for a reduction.
        this.updateCart(null, null, this.firstProduct, change);
        if (this.firstProduct.getCartCount() == 0) {
            this.firstCount.setVisibility(View.GONE);
            this.firstReduceButton.setVisibility(View.GONE);
        } else {
            this.firstCount.setVisibility(View.GONE);
            this.firstReduceButton.setVisibility(View.GONE);
        }

        this.firstCount.setText(String.valueOf(this.firstProduct.getCartCount()));
    }

    /**
     * 点击减号，总单品数减1
     *
     * @param view 被点击的减号按钮
     */
    final void reduceSecondCount(View view) {
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        this.rebuildCartItems();
        int change;
        // Same rule as reduceFirstCount: 2 or more decrements, 1 or less removes the entry.
        if (this.secondProduct.getCartCount() - 1 > 0) {
            change = -1;
        } else {
            change = 0;
            this.secondCount.setVisibility(View.GONE);
            this.secondReduceButton.setVisibility(View.GONE);
        }

        this.updateCart(null, null, this.secondProduct, change);
        if (this.secondProduct.getCartCount() == 0) {
            this.secondCount.setVisibility(View.GONE);
            this.secondReduceButton.setVisibility(View.GONE);
        } else {
            this.secondCount.setVisibility(View.GONE);
            this.secondReduceButton.setVisibility(View.GONE);
        }

        this.secondCount.setText(String.valueOf(this.secondProduct.getCartCount()));
    }

    /**
     * Flattens the items of every group into cartItems as new Product2 objects that carry only
     * product id, count and item type. A null cartGroups leaves cartItems untouched, so the
     * entries from the last rebuild stay in place.
     */
    public void rebuildCartItems() {
        if (this.cartGroups != null) {
            this.cartItems.clear();
            Iterator groupIterator = this.cartGroups.iterator();

            while (groupIterator.hasNext()) {
                CartGroup group = (CartGroup) groupIterator.next();
                Iterator itemIterator = group.getItems().iterator();

                while (itemIterator.hasNext()) {
                    Product2 item = (Product2) itemIterator.next();
                    Product2 copy = new Product2();
                    copy.setProdId(item.getProdId());
                    copy.setCount(item.getCount());
                    copy.setItemType(item.getItemType());
                    this.cartItems.add(copy);
                }
            }

        }
    }

    /**
     * The badge is only updated when MainActivity has a live instance.
     */
    private void updateCartBadge(int count) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(count);
        }

    }

    /**
     * Gives each product the count of the first cartItems entry with the same product id and item
     * type 1, or 0 when none matches. The returned list is new but holds the same Product3
     * objects, so the counts also land in productList. Example: a single entry for product "A"
     * with count 2 gives A a count of 2 and every other product 0.
     */
    public ArrayList applyCartQuantities(ArrayList productList, ArrayList groups) {
        ArrayList result = new ArrayList();
        result.addAll(productList);
        Iterator productIterator = result.iterator();

        while (productIterator.hasNext()) {
            Product3 product = (Product3) productIterator.next();
            String productId = product.getProductId();
            // Reset to 0 first so a product that has left the cart drops its earlier count.
            product.setCartCount(0);
            Iterator itemIterator = this.cartItems.iterator();

            while (itemIterator.hasNext()) {
                Product2 item = (Product2) itemIterator.next();
                if (productId != null && item != null && productId.equals(item.getProdId())
                        && item.getItemType() == 1L) {
                    product.setCartCount(item.getCount());
                    break;
                }
            }
        }

        return result;
    }

    /**
     * A change of 0 on an existing entry deletes it both remotely and locally; any other change on
     * an existing entry adds the change to its count and moves it to the front; a product not yet
     * in cartItems is appended with count 1.
     */
    public void updateCart(String imageUrl, int[] location, Product3 product, int change) {
        Product2 cartItem = new Product2();
        cartItem.setProdId(product.getProductId());
        cartItem.setCountChange(change);
        cartItem.setItemType(1L);
        int index = -1;

        // Only entries with item type 1 are matched and the first match wins; every existing entry
        // must carry a non-null product id for equals to be called on it.
        for (int position = 0; position < this.cartItems.size(); ++position) {
            Product2 existing = (Product2) this.cartItems.get(position);
            if (existing.getProdId().equals(cartItem.getProdId()) && existing.getItemType() == 1L) {
                index = position;
                break;
            }
        }

        boolean deleted = false;
        if (index != -1) {
            // Deletion sends the matched entry to deleteCartItems, drops it from cartItems and
            // starts a CartTask; deleted then skips the group refresh at the end.
            if (change == 0) {
                ArrayList deleteList = new ArrayList();
                deleteList.add(this.cartItems.get(index));
                this.deleteCartItems(deleteList, null);
                this.cartItems.remove(index);
                this.submitCartAction(cartItem.getProdId(), cartItem.getItemType());
                deleted = true;
            } else {
                // Example: an entry with count 2 and change -1 is replaced by a new entry with
                // count 1 at index 0.
                cartItem.setCount(((Product2) this.cartItems.get(index)).getCount()
                        + change);
                this.cartItems.remove(index);
                this.cartItems.add(0, cartItem);
            }
        } else {
            // The count is set to 1 whatever change was passed in.
            cartItem.setCount(1);
            this.cartItems.add(cartItem);
        }

        // The badge shows the sum of all counts, not the number of entries: counts 2 and 3 give 5.
        int totalCount = 0;
        Iterator itemIterator = this.cartItems.iterator();
        while (itemIterator.hasNext()) {
            Product2 item = (Product2) itemIterator.next();
            totalCount = item.getCount() + totalCount;
        }

        this.updateCartBadge(totalCount);
        // Re-stamping rebinds firstProduct and secondProduct to the objects now in products, which
        // the callers read right after this returns.
        ArrayList list = new ArrayList();
        list.addAll(this.applyCartQuantities(this.products,
                this.cartGroups));
        this.products.clear();
        this.products.addAll(list);
        if (this.products != null) {
            this.firstProduct = null;
            this.secondProduct = null;
            if (this.products.size() > 0) {
                this.firstProduct = (Product3) this.products.get(0);
            }

            if (this.products.size() > 1) {
                this.secondProduct = (Product3) this.products.get(1);
            }
        }

        list.clear();
        // After a change that did not delete, the groups are collapsed into one group wrapping
        // cartItems and sent for refresh; after a deletion or with an empty list nothing is sent
        // here.
        if (this.cartItems != null && this.cartItems.size() > 0 && !deleted) {
            this.cartGroups.clear();
            CartGroup group = new CartGroup();
            group.setItems(this.cartItems);
            this.cartGroups.add(group);
            this.refreshCartList();
        }
    }

    /**
     * Hands the current cartGroups and handler43 to CartModule2's getCartList, with null as the
     * third argument.
     */
    public void refreshCartList() {
        CartModule2.getInstance().getCartList(this.cartGroups, this.handler43,
                null);
    }

    /**
     * Builds a request for the delete-cart-item path with the given items and a
     * CartItemDeleteCallback that carries remaining. A CommandException from execute is only
     * printed, so the local removal in updateCart goes ahead either way.
     */
    private void deleteCartItems(ArrayList items, ArrayList remaining) {
        ApiRequest request = ApiRequest.create(
                "/Zaltavan/ICartModule/delCartItem", items);
        request.setCallback(new CartItemDeleteCallback(this, remaining));

        try {
            CommandCenter.getInstance().execute(request, false);
        } catch (CommandException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs a new CartTask with the integer 4, the product id, and the item type boxed as a Long.
     */
    private void submitCartAction(String productId, long itemType) {
        (new CartTask()).execute(new Object[]{Integer.valueOf(4), productId,
                Long.valueOf(itemType)});
    }
}
