/*
 * Builds a return request for one order passed in the intent. The order's items fill a
 * RecyclerView whose header holds a select-all toggle and whose footer holds a description box and
 * a photo grid. The chosen items live in two places that must be kept in step: selectedItems, and
 * the adapter's checkedMap, which the select-all branch rewrites together. Messages 4 and 5 on the
 * handler start the camera or the gallery, and the chosen photo comes back through
 * onActivityResult. commit packs the selection into form parameters for ReturnSystemModule, whose
 * success or failure message comes back to the same handler.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ReturnGoodsListAdapter;
import com.zaltavan.mobile.adapter.SelectedImageGridAdapter;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ReturnSystemModule;
import com.zaltavan.mobile.ui.PicturePickDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 退货申请: the order's goods with a quantity each, a description (at most 200 characters) and
 * photos. "return_type" is "1" for goods and refund, "0" for refund only.
 */
public class ReturnGoodsListActivity extends BaseActivity implements OnClickListener {

	/**
	 * Lets onActivityResult tell which picker a result came from, so it reads the camera's file or
	 * queries the gallery's URI.
	 */
	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;

	private RelativeLayout backLayout;
	private TextView commitText;
	RecyclerView recyclerView;
	ReturnGoodsListAdapter adapter;
	ImageView allSelectImg;
	boolean allSelected = false;
	EditText descEdit;
	TextView descLimitText;
	GridView photoGrid;
	SelectedImageGridAdapter photoAdapter;
	PicturePickDialog pickDialog;

	private Order2 order;
	private String returnType;
	String selectPos;
	/**
	 * Row i of the adapter is orderItems[i], so selectPos and the checkedMap keys index this list;
	 * commit casts each entry to Commodity.
	 */
	ArrayList orderItems = new ArrayList();
	ArrayList selectedItems = new ArrayList();
	/** Picked photo paths; the last entry stands for the add cell. */
	ArrayList photoPaths = new ArrayList();
	/**
	 * Set by openCamera before the capture starts and read back on REQUEST_CAMERA, because the
	 * camera app writes the picture to this file and not into the result intent.
	 */
	private File photoFile;

	/**
	 * Created with the activity on the main thread, so the network results can dismiss the dialog
	 * and finish the screen here; both result branches close the wait dialog that commit opened.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4://拍照
				openCamera();
				break;
			case 5://相册
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, REQUEST_GALLERY);
				break;
			case ReturnSystemModule.COMMIT_RETURN_GOODS_SUCCESS:
				WaitDialogManager.dismiss(ReturnGoodsListActivity.this);
				ZaltaVanApp.showToast("退货申请已提交");
				finish();
				break;
			case ReturnSystemModule.COMMIT_RETURN_GOODS_FAILED:
				WaitDialogManager.dismiss(ReturnGoodsListActivity.this);
				ZaltaVanApp.showToast("提交失败，请稍后重试");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_goods_list_layout);
		returnType = getIntent().getStringExtra("return_type");
		order = (Order2) getIntent().getSerializableExtra("OrdersStore");
		selectPos = getIntent().getStringExtra("select_pos");
		// Refund only sends no position: no row starts selected.
		if (selectPos == null || "null".equals(selectPos)) {
			selectPos = "-1";
		}
		if (order != null && order.getItems() != null) {
			orderItems.addAll(order.getItems());
		}
		// A position outside 0..size-1, such as the -1 used for refund only, seeds no selection;
		// select_pos "2" with three items seeds the third.
		int pos = Integer.valueOf(selectPos);
		if (pos >= 0 && pos < orderItems.size()) {
			selectedItems.add(orderItems.get(pos));
		}
		// Runs after orderItems is filled because the adapter is built on that same list.
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.return_goods_back);
		backLayout.setOnClickListener(this);
		commitText = (TextView) findViewById(R.id.return_goods_commit);
		commitText.setOnClickListener(this);
		recyclerView = (RecyclerView) findViewById(R.id.return_goods_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ReturnGoodsListAdapter(this, orderItems, selectPos, ImageLoader.getInstance());
		adapter.setOnItemClickListener(new ReturnGoodsItemClickListener(this));
		adapter.setOnChildClickListener(new ReturnGoodsQuantityListener(this));

		View header = View.inflate(this, R.layout.return_goods_header_layout, null);
		allSelectImg = (ImageView) header.findViewById(R.id.return_goods_all_select_img);
		header.findViewById(R.id.return_goods_all_select_layout).setOnClickListener(this);
		adapter.setHeaderView(header);

		View footer = View.inflate(this, R.layout.return_goods_footer_layout, null);
		descEdit = (EditText) footer.findViewById(R.id.return_goods_desc_edit);
		descLimitText = (TextView) footer.findViewById(R.id.return_goods_desc_limit);
		descEdit.addTextChangedListener(new ReturnGoodsTextWatcher(this));
		photoGrid = (GridView) footer.findViewById(R.id.return_goods_photo_grid);
		// Adds the empty add cell before the grid adapter is built, so the grid shows it while no
		// photo is picked; commit subtracts this one entry from the photo count.
		photoPaths.add("");
		photoAdapter = new SelectedImageGridAdapter(this, photoPaths);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new ReturnGoodsFooterClickListener(this));
		adapter.setFooterView(footer);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_goods_back:
			finish();
			break;
		case R.id.return_goods_all_select_layout:
			// 全选 / 取消全选; the row at selectPos stays selected.
			allSelected = !allSelected;
			selectedItems.clear();
			for (int i = 0; i < orderItems.size(); i++) {
				boolean checked = allSelected || i == Integer.valueOf(selectPos);
				adapter.checkedMap.put(i, checked);
				if (checked) {
					selectedItems.add(orderItems.get(i));
				}
			}
			allSelectImg.setBackgroundResource(allSelected ? R.drawable.check_selected : R.drawable.check_normal);
			adapter.notifyDataSetChanged();
			break;
		case R.id.return_goods_commit:
			commit();
			break;
		}
	}

	/**
	 * Refuses to send with no order or no chosen item. Each item is sent as goodsId:minOrder,
	 * comma-joined: two items "A1" and "B7" with minOrder 2 and 1 give "A1:2,B7:1". The value is
	 * then URL-encoded, which turns the separators into %3A and %2C.
	 */
	private void commit() {
		if (order == null || selectedItems.isEmpty()) {
			ZaltaVanApp.showToast("请选择退货商品");
			return;
		}
		StringBuilder items = new StringBuilder();
		for (Object o : selectedItems) {
			Commodity c = (Commodity) o;
			if (items.length() > 0) {
				items.append(",");
			}
			items.append(c.getGoodsId()).append(":").append(c.getMinOrder());
		}
		try {
			// The photo count is only the size minus the add cell, so two photos give
			// imageCount=2; returnType is added unencoded.
			String params = "orderId=" + URLEncoder.encode(order.getOrderId(), "UTF-8")
					+ "&type=" + returnType
					+ "&items=" + URLEncoder.encode(items.toString(), "UTF-8")
					+ "&reason=" + URLEncoder.encode(descEdit.getText().toString(), "UTF-8")
					+ "&imageCount=" + (photoPaths.size() - 1);
			// Shown before the request so that both handler branches have a dialog to dismiss.
			WaitDialogManager.show(this);
			ReturnSystemModule.getInstance().returnOrderSave(handler, params);
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A timestamped name gives each capture a new file in the external cache. The authority string
	 * must match the FileProvider declared in the manifest, or getUriForFile throws, and the write
	 * grant lets the camera app write the file.
	 */
	private void openCamera() {
		photoFile = new File(getExternalCacheDir(), "return_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(this, "com.zaltavan.mobile.fileprovider", photoFile));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the photos as they are.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == REQUEST_CAMERA && photoFile != null) {
			path = photoFile.getAbsolutePath();
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// Looks up the file path of the picked image in the DATA column. path stays null, and
			// nothing is added, if the query gives no cursor or no row.
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		if (path != null) {
			// New photos go before the add cell.
			photoPaths.add(photoPaths.size() - 1, path);
			photoAdapter.notifyDataSetChanged();
		}
	}
}
