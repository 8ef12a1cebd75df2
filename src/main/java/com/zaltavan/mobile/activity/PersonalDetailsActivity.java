/*
 * Shows and edits a user's profile, filled from a serialized OrderDetail passed as the "user"
 * extra of the launching intent. Taps on the screen's rows open an avatar picker, a gender picker,
 * a birthday picker, the nickname editor or the QR code screen. An avatar change runs as a chain
 * of activity results: the gallery (request 1) or the camera (request 2) feeds the system crop
 * action (request 3), and the cropped bitmap is shown, saved to a file and handed to a background
 * upload runnable. On Android M and later, camera and gallery launches first check runtime
 * permissions, with request handling passed to PersonalDetailsPermissions and a rationale dialog
 * that reports back through ConfirmCallback.
 */
package com.zaltavan.mobile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.AvatarPickDialog;
import com.zaltavan.mobile.ui.CircleImg;
import com.zaltavan.mobile.ui.ConfirmCallback;
import com.zaltavan.mobile.ui.ConfirmDialog2;
import com.zaltavan.mobile.ui.DateTimePicker;
import com.zaltavan.mobile.ui.PicturePickDialog;
import com.zaltavan.mobile.util.AssetFileUtils;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Listens to clicks on its own rows, and its ConfirmCallback methods receive the button presses of
 * the permission rationale dialog.
 */
public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {

    private ActionBarView actionBar;

    private CircleImg avatarView;//头像
    private RelativeLayout codeLayout;//我的二维码
    private RelativeLayout nickNameLayout;//昵称
    private RelativeLayout birthdayLayout;//生日
    private RelativeLayout genderLayout;//性别

    private TextView accountView;//用户名
    private TextView nickNameView;//昵称

    /**
     * Set in setAvatarFromIntent to the path returned by AssetFileUtils.saveBitmap, just before
     * the upload thread is started.
     */
    String avatarPath;
    /**
     * Created on the first avatar tap and reused for later taps.
     */
    PicturePickDialog avatarDialog;

    private AvatarPickDialog genderDialog;

    TextView genderView;//性别
    TextView birthdayView;

    private DateTimePicker birthdayPicker;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Must come from the "user" extra, because initViews reads its fields with no null check.
     */
    private OrderDetail user;

    /**
     * Stays null until a crop result arrives; while null, the QR code screen is started without a
     * bitmap.
     */
    private Bitmap avatarBitmap;

    String uploadUrl = "http://upload.images.example/rc/upload";

    String extraText = "";

    String tempText = "";

    String tempText2 = "";

    String  tempText3 = "";

    private ConfirmDialog2 permissionDialog;
    /**
     * Receives the messages posted by the avatar and gender dialogs and by editUserInfo in
     * updateUserInfo.
     */
    private Handler messageHandler = new PersonalDetailsHandler(PersonalDetailsActivity.this);

    /**
     * A new Thread runs this each time a cropped avatar arrives.
     */
    Runnable uploadRunnable = new AvatarUploadRunnable(PersonalDetailsActivity.this);

    /**
     * Messages sent to this handler are processed by PersonalDetailsUploadCallback.
     */
    Handler callbackHandler = new Handler(new PersonalDetailsUploadCallback(PersonalDetailsActivity.this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_details_layout);

        Intent intent = getIntent();
        if (intent != null) {
            // Read before initViews, which needs user to fill the rows.
            user = (OrderDetail) intent.getSerializableExtra("user");
        }
        initActionBar();
        initViews();
        // Built after the views. The birthday row's listener can be set before the picker exists
        // because the picker is only used on a click.
        initBirthdayPicker();
    }

    private void initActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.coupon_list_bg));

        TextViewAction middle = new TextViewAction(PersonalDetailsActivity.this);
        middle.setActionTextColor(getResources().getColor(R.color.title_text_color));
        middle.setActionText(getString(R.string.person_detail));
        actionBar.addActionForMiddle(middle);

        TextViewAction leftTv = new TextViewAction(PersonalDetailsActivity.this);
        leftTv.setActionTextColor(Color.TRANSPARENT);
        // The text is transparent, so only the back drawable is visible; the tap behaviour lives
        // in PersonalDetailsBackAction.
        leftTv.setPerformAction(new PersonalDetailsBackAction(PersonalDetailsActivity.this));
        leftTv.setDrawableLeft(R.drawable.back);
        leftTv.setActionTextSize(16);
        leftTv.setActionText(getResources().getString(R.string.back));
        leftTv.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(leftTv);
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.yw_tx1)
                .showImageForEmptyUri(R.drawable.yw_tx1)
                .showImageOnFail(R.drawable.yw_tx1)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        avatarView = (CircleImg) findViewById(R.id.person_detail_pic);
        avatarView.setOnClickListener(this);

        codeLayout = (RelativeLayout) findViewById(R.id.person_detail_code_layout);
        codeLayout.setOnClickListener(this);

        nickNameLayout = (RelativeLayout) findViewById(R.id.person_detail_nick_name_layout);
        nickNameLayout.setOnClickListener(this);

        birthdayLayout = (RelativeLayout) findViewById(R.id.person_detail_birthday_layout);

        genderLayout = (RelativeLayout) findViewById(R.id.person_detail_gender_layout);
        genderLayout.setOnClickListener(this);

        accountView = (TextView) findViewById(R.id.person_detail_yhm);
        // replaceAll masks the middle four digits of every run of eleven digits, so 13812345678
        // becomes 138****5678; shorter digit runs are left unchanged.
        String account = user.getUserName();
        // 隐藏手机号中间四位
        String accountFormat = account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        this.accountView.setText(accountFormat);

        nickNameView = (TextView) findViewById(R.id.person_detail_nickname);
        nickNameView.setText(user.getNickName());

        genderView = (TextView) findViewById(R.id.person_detail_gender);
        // Sex code "1" maps to male and "2" to female. Any other non-empty value leaves the text
        // the layout already shows.
        if (!StringUtils.isEmpty(user.getSex())) {
            if ("1".equals(user.getSex())) {
                genderView.setText("男");
            } else if ("2".equals(user.getSex())) {
                genderView.setText("女");
            }
        } else {
            genderView.setText("请选择");
        }

        birthdayView = (TextView) findViewById(R.id.person_detail_birthday);
        // A birthday can only be entered while none is stored. Once one is present, the row's
        // listener is removed and the picker can no longer be reached.
        if (!StringUtils.isEmpty(user.getBirthday())) {
            birthdayView.setTextColor(getResources().getColor(R.color.black));
            birthdayView.setText(user.getBirthday());
            birthdayLayout.setOnClickListener(null);
        } else {
            birthdayView.setTextColor(getResources().getColor(R.color.Orange));
            birthdayView.setText("填写生日，可享生日好礼");
            birthdayLayout.setOnClickListener(this);
        }

        // Requests a 300x300 version of the avatar; yw_tx1 is shown while loading, for an empty
        // URI and on failure.
        imageLoader.displayImage(ResourceModule.getResourceMinZoom(user.getAvatarUrl(), 300, 300), avatarView, displayOptions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_detail_pic:
                if (avatarDialog == null) {
                    avatarDialog = new PicturePickDialog(PersonalDetailsActivity.this, messageHandler);
                }
                avatarDialog.show();
                break;
            case R.id.person_detail_nick_name_layout:
                Intent editIntent = new Intent(this, UpPersonDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                editIntent.putExtras(bundle);
                // Request code 4 is matched in onActivityResult, which reads the NICKNAME extra
                // from the result.
                startActivityForResult(editIntent, 4);
                break;
            case R.id.person_detail_gender_layout:
                if (genderDialog == null) {
                    // The gender row uses an AvatarPickDialog, which posts its choice to
                    // messageHandler.
                    genderDialog = new AvatarPickDialog(PersonalDetailsActivity.this, messageHandler);
                }
                genderDialog.show();

                break;
            case R.id.person_detail_birthday_layout:
                String thisTime;
                // The picker opens on today's date in yyyy-MM-dd form.
                SimpleDateFormat sdfThisTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date thisTimeDate = new Date();
                thisTime = sdfThisTime.format(thisTimeDate);
                birthdayPicker.show(thisTime);
                break;
            case R.id.person_detail_code_layout:
                Intent i = new Intent(PersonalDetailsActivity.this, MyQrcodeActivity.class);
                // A bitmap is only available after an avatar was cropped during this activity's
                // lifetime.
                if (avatarBitmap != null) {
                    i.putExtra("bitmap", avatarBitmap);
                }
                i.putExtra("nick_name", user.getNickName());
                startActivity(i);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("code", "resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Request codes: 1 is the gallery pick, 2 the camera capture, 3 the crop, 4 the nickname
        // editor.
        switch (requestCode) {
            case 1:
                try {
                    // If the result carries no intent, getData throws a NullPointerException,
                    // which is caught, so no crop is started.
                    uri = data.getData();
                    cropImage(uri); // 对相册返回的原图片处理。
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // The camera returns no data here; it writes to photoFile, so the picture is read
                // from that file. If the process was restarted, photoFile is rebuilt from the same
                // fixed path that openCamera uses.
                if (resultCode == RESULT_OK) {
                    if (photoFile == null) {
                        photoFile = new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        // The authority must match the one used in openCamera, so both build a URI
                        // for the same file.
                        uri = FileProvider.getUriForFile(this, "com.zaltavan.mobile.fileprovider", photoFile);
                        cropImage(uri);
                    } else {
                        uri = Uri.fromFile(photoFile);
                        cropImage(uri);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // The crop result holds the bitmap in its extras because cropImage asks for
                    // return-data.
                    setAvatarFromIntent(data);
                }
                break;
            case 4:
                // An empty or missing nickname is ignored. Otherwise both the view and user are
                // updated, so the QR screen and later edits see the new name.
                if (data != null && !StringUtils.isEmpty(data.getStringExtra("NICKNAME"))) {
                    String nickName = data.getStringExtra("NICKNAME");
                    nickNameView.setText(nickName);
                    user.setNickName(nickName);
                }
                break;
            default:
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square 300x300 JPEG. With return-data set, the bitmap
     * comes back in the "data" extra of the request 3 result, where setAvatarFromIntent reads it.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the source is a content URI, so the crop app needs a temporary read
            // grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予Uri临时访问权限
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * Shows the bitmap, writes it to temphead.jpg and starts the upload. avatarPath is assigned
     * before the thread starts, so the runnable is started after the saved path is in place.
     */
    private void setAvatarFromIntent(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            avatarBitmap = extras.getParcelable("data");
            BitmapDrawable avatarDrawable = new BitmapDrawable(null, avatarBitmap);
            avatarPath = AssetFileUtils.saveBitmap(PersonalDetailsActivity.this, "temphead.jpg", avatarBitmap);
            avatarView.setImageDrawable(avatarDrawable);
            new Thread(uploadRunnable).start();
        }
    }

    /**
     * Sends the new nickname and gender together with the user's id and token; the response goes
     * to messageHandler.
     */
    final void updateUserInfo(String nickName, String gender) {
        UserModule2.getInstance().editUserInfo(messageHandler, user.getUserId(), user.getToken(), nickName, gender);
    }

    private void initBirthdayPicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        long currentTimeMillis = System.currentTimeMillis();
        format.format(new Date(currentTimeMillis));
        // Dates run from 1949-01-01 to 2030-01-01 with no wrap-around and the time columns hidden;
        // the chosen date goes to BirthdayPickListener.
        birthdayPicker = new DateTimePicker(this, new BirthdayPickListener(this), "1949-01-01 00:00", "2030-01-01 00:00");
        birthdayPicker.setLoop(false);
        birthdayPicker.setTimeVisible(false);
    }

    /**
     * Below Android M, permissions are granted at install, so the camera opens at once. Otherwise
     * both camera and write-storage permission must be held, and if either is missing, both are
     * requested together.
     */
    public void initReceiver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        } else {
            int cameraHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraHasPermission != PackageManager.PERMISSION_GRANTED) {
                PersonalDetailsPermissions.requestCameraAndStorage(PersonalDetailsActivity.this);
            } else {
                int storageHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storageHasPermission != PackageManager.PERMISSION_GRANTED) {
                    PersonalDetailsPermissions.requestCameraAndStorage(PersonalDetailsActivity.this);
                } else {
                    openCamera();
                }
            }
        }
    }

    private File photoFile;

    @SuppressLint("MissingPermission")
    void openCamera() {
        // A fixed path, rebuilt in onActivityResult for request 2 when photoFile is null after the
        // process is restarted.
        photoFile = new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg");
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断版本
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            fileUri = FileProvider.getUriForFile(this, "com.zaltavan.mobile.fileprovider", photoFile);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            fileUri = Uri.fromFile(photoFile);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to photoFile and returns no
        // bitmap, which is why the request 2 result reads the file.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(openCameraIntent, 2);
    }

    /**
     * 显示申请权限理由，等待用户响应
     */
    private void showPermissionDialog(String title, String desc, String leftTip, String rightTip) {
        // Each call makes a new dialog and replaces the reference, so onResult and onCancel always
        // dismiss the most recent one.
        permissionDialog = new ConfirmDialog2(this, title, desc, leftTip, rightTip);
        permissionDialog.show();
        permissionDialog.setCallback(this);
    }

    /**
     * 权限申请被拒绝，给出提示（做其他操作）
     */
    void onCameraPermissionDenied() {
        // Permission was denied. Display an error message
        showLongToast("权限被拒绝");
    }

    /**
     * 显示申请权限理由，等待用户响应
     */
    void showCameraPermissionRationale() {
        // Storage is checked first, so the storage rationale wins when both permissions are
        // missing. The camera rationale appears only when storage is granted and the camera is
        // not.
        int storageHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storageHasPermission != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(
                    getString(R.string.permission_sd_title), getString(R.string.permission_sd_desc),
                    getString(R.string.permission_left), getString(R.string.permission_right));
        } else {
            int cameraHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraHasPermission != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(
                        getString(R.string.permission_camera_title), getString(R.string.permission_camera_desc),
                        getString(R.string.permission_left), getString(R.string.permission_right));
            }
        }
    }

    public void openGalleryWithPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openGallery();
        } else {
            // Picking from the gallery needs only read access to storage, not the camera.
            int readExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readExternalPermission != PackageManager.PERMISSION_GRANTED) {
                PersonalDetailsPermissions.requestStoragePermission(PersonalDetailsActivity.this);
            } else {
                openGallery();
            }
        }
    }

    @SuppressLint("MissingPermission")
    void openGallery() {
        // Request code 1; the chosen image's URI comes back through getData in onActivityResult.
        Intent getImage = new Intent(Intent.ACTION_PICK, null);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImage, 1);
    }

    /**
     * 权限申请被拒绝，给出提示（做其他操作）
     */
    void onStoragePermissionDenied() {
        // Permission was denied. Display an error message
        showLongToast("存储权限被拒绝");
    }

    /**
     * 显示申请权限理由，等待用户响应
     */
    void showStoragePermissionRationale() {
        showPermissionDialog(
                getString(R.string.permission_sd_title), getString(R.string.permission_sd_desc),
                getString(R.string.permission_left), getString(R.string.permission_right));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are passed on to PersonalDetailsPermissions, which decides whether to
        // open, deny or show a rationale.
        PersonalDetailsPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResult(boolean result) {
        // Confirm button of the rationale dialog; result is not checked. It opens this app's
        // details page in system settings so the user can grant the permission there, using the
        // settings action from Gingerbread on and the InstalledAppDetails class on Froyo and
        // earlier.
        Intent intent = new Intent();
        // NEW_TASK makes the settings screen start in its own task rather than on top of this
        // activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
        // Dismissed after the settings screen is launched, so returning to this screen shows no
        // dialog.
        permissionDialog.cancel();
    }

    @Override
    public void onCancel() {
        // The cancel button only dismisses the dialog; no permission is requested again.
        permissionDialog.cancel();
    }
}
