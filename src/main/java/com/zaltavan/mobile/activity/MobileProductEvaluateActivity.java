/*
 * Collects four ratings for an order passed in through the intent and sends them to the
 * submitOrderAppraiseInfo endpoint. onCreate sets the layout and builds the action bar. It then
 * calls initReceiver, which reads the Order2 extra, binds the rating bars and the send button, and
 * fills the list with the order's items through ProductEvaluateAdapter, using handler20 and the
 * shared ImageLoader. Tapping send reads the four ratings and passes them to submitEvaluate. That
 * method shows a wait dialog and queues an ApiRequest whose outcome goes to
 * ProductEvaluateResultCallback.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ProductEvaluateAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.RatingBar;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class MobileProductEvaluateActivity extends BaseActivity implements View.OnClickListener{
	private ActionBarView actionBar;
	private RatingBar descRating;
	private RatingBar logisticsRating;
	private RatingBar serviceRating;
	private RatingBar shipRating;
	private Button sendButton;
	private ListView listView;
	private Order2 ordersStore;
	private ProductEvaluateAdapter adapter;
	
    ImageLoader imageLoader;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_evaluate_layout);
		initActionBar();
		initReceiver();
	}

	private void initReceiver() {
		// The launching intent must carry an Order2 under "OrdersStore", because
		// ordersStore.getItems() is called below without a null check.
		ordersStore = (Order2) getIntent().getSerializableExtra("OrdersStore");
		imageLoader = ImageLoader.getInstance();
		descRating = (RatingBar) findViewById(R.id.product_evaluate_desc_rating);
		logisticsRating = (RatingBar) findViewById(R.id.product_evaluate_logistics_rating);
		serviceRating = (RatingBar) findViewById(R.id.product_evaluate_service_rating);
		shipRating = (RatingBar) findViewById(R.id.product_evaluate_ship_rating);
		sendButton = (Button) findViewById(R.id.product_evaluate_send);
		sendButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.product_evaluate_list);
		listView.setOnScrollListener(new ProductEvaluateScrollListener(this));
		// handler20 is a field initializer, so it already exists here: field initializers run when
		// the activity is constructed, before onCreate.
		adapter = new ProductEvaluateAdapter(this, handler20, ordersStore.getItems(), imageLoader);
		listView.setAdapter(adapter);
		ZaltaVanApp.getInstance().fitListViewHeight(listView);
	}

	Handler handler20 = new ProductEvaluateHandler(this);

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));

		TextViewAction middleAction = new TextViewAction(this);
		middleAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		middleAction.setActionText(getString(R.string.product_evaluate_title));
		actionBar.addActionForMiddle(middleAction);

		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		leftAction.setMargin(0, 0, 0, 0);
		leftAction.setPerformAction(new ProductEvaluateBackAction(this));
		leftAction.setActionText(getString(R.string.back));
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextSize(18f);
		actionBar.addActionForLeft(leftAction);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.product_evaluate_send:
			// The arguments follow submitEvaluate's parameter order (service, ship, logistics,
			// description), and the request sends them in that same order, so changing one means
			// changing both.
			submitEvaluate(serviceRating.getRating(), shipRating.getRating(), logisticsRating.getRating(), descRating.getRating());
			break;
		}
	}

	private void submitEvaluate(int serviceScore, int shipScore, int logisticsScore, int descScore) {
		WaitDialogManager.show(this);
		// The endpoint receives the whole order object, followed by the four scores in that order.
		ApiRequest request =  ApiRequest.create("/Zaltavan/IUserModule/submitOrderAppraiseInfo", ordersStore, serviceScore, shipScore, logisticsScore, descScore);
		request.setCallback(new ProductEvaluateResultCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

}
