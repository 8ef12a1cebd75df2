/*
 * Offers an app update and drives its download and install. showUpdateDialog builds the layout and
 * hides Later for forced updates. Now, or the whole layout when the update is forced, calls
 * onUpdateClicked, which moves downloadState from 0 to 1 and queues the APK in DownloadManager.
 * updateDownloadProgress reads the queued download's byte counts. checkDownloadedApk looks for a
 * saved file for versionName, sets downloadState to 2, and so turns the next click into
 * installApk.
 */
package com.zaltavan.mobile.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.util.DateUtil;

import java.io.File;
import java.util.List;

/**
 * Dialog that offers an app update and downloads or installs the new APK.
 */
@SuppressLint("NewApi")
@TargetApi(9)
public class UpdateDialog extends Dialog {
	TextView contentView;
	Button nowButton;
	Button laterButton;
	PostChoiceListener choiceListener;
	Context context = null;
	private Window w = null;
	private String updateInfo = null;
	DownloadManager downloadManager;
	private long downloadId;
	private RelativeLayout rl;
	/**
	 * versionName names the local file and is what checkDownloadedApk matches, while apkVersion
	 * builds the remote file name.
	 */
	private String versionName;
	private String apkVersion;
	private Uri apkUri;
	/**
	 * 0 means idle, 1 a download queued, 2 an APK found on disk; state 1 ignores clicks, so a
	 * double tap queues only one download.
	 */
	private int downloadState = 0;
	String apkPath = null;
	boolean forceUpdate;

	public UpdateDialog(Context context, String updateInfo,
			PostChoiceListener choiceListener, String appVersion, boolean forceUpdate) {
		super(context);
		this.context = context;
		this.updateInfo = updateInfo;
		this.choiceListener = choiceListener;
		downloadManager = (DownloadManager) this.context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		this.apkVersion = appVersion;
		this.forceUpdate = forceUpdate;
	}

	public void showUpdateDialog(String path, String updateInfo,
			String versionName) {
		setupDialog(path, updateInfo, versionName);
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	private void setupDialog(final String path, String updateInfo, String versionName) {
		setContentView(R.layout.update_dlg);
		contentView = (TextView) findViewById(R.id.up_content);
		nowButton = (Button) findViewById(R.id.up_now);
		laterButton = (Button) findViewById(R.id.up_later);
		rl = (RelativeLayout) findViewById(R.id.linear_1);
		this.versionName = versionName;

		contentView.setText(updateInfo);
		// A forced update cannot be cancelled by back or outside taps and has no Later button,
		// which leaves Now as the only way out.
		if (forceUpdate) {
			setCanceledOnTouchOutside(false);
			setCancelable(false);
			laterButton.setVisibility(View.GONE);
		} else {
			setCanceledOnTouchOutside(false);
			setCancelable(true);
			laterButton.setVisibility(View.VISIBLE);
			laterButton.setOnClickListener(new UpdateLaterListener(this));
		}
		rl.setOnClickListener(new ForcedUpdateClickListener(this,path));
		
		nowButton.setOnClickListener(new UpdateNowClickListener(this, path));
		
		w = getWindow();
		w.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams layoutParams = w.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		w.setAttributes(layoutParams);

		show();
	}
	
	public void onUpdateClicked(String path) {
		switch (downloadState) {
		case 0:
			downloadState = 1;
			if (choiceListener != null) {
				StatUpdateAgent.postUserChoice(context,
						KirinConfig.CONFIRM_UPDATE, choiceListener);
			}
			// Path and file name are joined with nothing in between, e.g. a path ending "/apk/"
			// and apkVersion "2.1" give "/apk/zaltavan_2.1.apk", so path needs its trailing slash.
			apkUri = Uri.parse(path + "zaltavan_" + apkVersion + ".apk");
			// Below Gingerbread there is no DownloadManager, so the URL is handed to a VIEW intent
			// and downloadState stays 1.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						DownloadManager.Request req = new DownloadManager.Request(
								apkUri);
						req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
								| DownloadManager.Request.NETWORK_WIFI);
						req.setAllowedOverRoaming(false);
						MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
						String mimeString = mimeTypeMap
								.getMimeTypeFromExtension(MimeTypeMap
										.getFileExtensionFromUrl(path + "zaltavan_" + apkVersion
												+ ".apk"));
						req.setMimeType(mimeString);
						// 在通知栏中显示
						req.setShowRunningNotification(true);
						req.setVisibleInDownloadsUi(true);

						// Saved under the app's external files dir in download, with versionName
						// and a compact timestamp in the name, so checkDownloadedApk can find it
						// by the "zaltavan_<versionName>_" prefix.
						req.setDestinationInExternalFilesDir(context, "/download/", "zaltavan_" + versionName + "_" +
								DateUtil.formatCompactTimeAlt(System.currentTimeMillis())+".apk");
						req.setTitle("优品商城");

						downloadId = downloadManager.enqueue(req);
						nowButton.setText("下载中");
						notifyDownloadStarted();
					} catch (Exception e) {
						downloadState = 0;
						Toast.makeText(context, "目录创建失败", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					downloadState = 0;
					Toast.makeText(context, "sdcard不存在", Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent mintent = new Intent("android.intent.action.VIEW",
						apkUri);
				context.startActivity(mintent);
			}
			
			break;
		case 2:
			if(apkPath != null)
				installApk(apkPath);
			break;
		default:
			break;
		}
	}
	
	private void notifyDownloadStarted(){
		Message msg = new Message();
		// Message 6 tells MainActivity's handler that a download began; MainActivity.getInstance()
		// must be non-null at this point.
		msg.what = 6;
		MainActivity.getInstance().mainHandler.sendMessage(msg);
	}
	
	public void installApk(String filePath) {
		Intent i = new Intent();
		// NEW_TASK lets startActivity work from a non-activity context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(android.content.Intent.ACTION_VIEW);
		Uri fileUri;
		// From M on, the file is shared through FileProvider with a temporary read grant to the
		// installer.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			fileUri = Uri.fromFile(new File(filePath));
		}else{
			fileUri = FileProvider.getUriForFile(context, "com.zaltavan.mobile.fileprovider", new File(filePath));
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		i.setDataAndType(fileUri, "application/vnd.android.package-archive");
		// From O on, every activity that can open the package is also granted read and write
		// access to the Uri explicitly.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			//android8.0以后
			List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}
		context.startActivity(i);
	}
	
	public void checkDownloadedApk(){
		// Scans the same download folder that the request writes into and takes the first file
		// whose name contains "zaltavan_<versionName>_".
		String path = context.getExternalFilesDir("download").getAbsolutePath();
		File f = new File(path);
		File[] fa = f.listFiles();
		String fileName;
		for(int i=0;i<fa.length;i++){
			fileName = fa[i].getName();
			if(fileName.contains("zaltavan_" + versionName + "_")){
				nowButton.setText("安装");
				downloadState = 2;
				apkPath = path + "/" + fileName;
				break;
			}
		}
	}
	
	public int updateDownloadProgress(){
		int progressRate = 0;
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor  c = downloadManager.query(query);
		try {
		// If the download id is unknown, the cursor is empty and 0 is returned.
		if (c.moveToFirst()) {
		    int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
		    long total = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
		    long downloaded = c.getLong(columnIndex);
		    
		    // The percentage is computed in long before the cast, e.g. 512 of 2048 bytes gives
		    // 100*512/2048 = 25 and the button shows the downloading label with 25%; at 100 it
		    // switches to the install label.
		    progressRate = (int)(100 * downloaded / total);
		    if((int)(100 * downloaded / total) < 100)
		    	nowButton.setText("下载中" + (int)(100 * downloaded / total) + "%");
		    else
		    	nowButton.setText("安装");
		    
		}
		} finally {
			c.close();
		}
		return progressRate;
	}

}
