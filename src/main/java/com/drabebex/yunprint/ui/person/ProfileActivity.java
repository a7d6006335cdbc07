/*
 * Lets the user edit their nickname and avatar. The form is filled from locally stored user info.
 * An avatar change goes through a bottom picker dialog, then the camera or the gallery, then a
 * crop screen, and the cropped image is handed to the presenter for upload. The resulting URL
 * comes back through showAvatar, which marks the avatar as changed. The options-menu save sends
 * the nickname and avatar updates as separate presenter calls, and onSaveSuccess closes the screen
 * with RESULT_OK.
 */
package com.drabebex.yunprint.ui.person;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bushijie.baselib.views.transformations.CropCircleTransformation;
import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.rodom.crop.CropActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtil;

import java.io.File;

public class ProfileActivity extends BaseToolbarActivity<UserInfoPresenter> implements UserInfoView{

    /**
     * Request codes let onActivityResult tell which started activity is returning; the crop
     * request uses the code exposed by CropActivity instead.
     */
    private static final int REQUEST_PICK_FILE = 1;
    private static final int REQUEST_CAMERA = 10;

    //拍照时保存图片的临时文件
    private File tempAvatarFile;
    @BindView(R.id.iv_user_avatar) ImageView mIvUserAvatar;
    @BindView(R.id.edt_user_name) EditText mEdtUserName;
    /**
     * Nickname as last loaded; save compares the edited text against it so an unchanged name is
     * not sent again.
     */
    String nickname;
    /**
     * Set only by showAvatar; together with a non-empty avatarUrl it decides whether save also
     * sends an avatar update.
     */
    boolean avatarChanged;
    String avatarUrl;

    private static final int REQUEST_EXTRA_1 = 11;
    private static final int REQUEST_EXTRA_2 = 12;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new UserInfoPresenter(this,this);
    }

    @Override
    public void init() {
        loadUserInfo();
    }

    @Override
    public void loadUserInfo() {
        UserInfo userInfo = DataUtils.getUserInfo();
        // With no stored info or no nickname the form stays empty and nickname stays null, so any
        // non-empty name typed later counts as a change.
        if (userInfo == null || userInfo.getNickname() == null){
            return;
        }
        nickname = userInfo.getNickname();
        mEdtUserName.setText(nickname);
        // An empty or null avatar shows the bundled default face instead of going through Glide.
        if (TextUtils.isEmpty(userInfo.getAvatar())){
            mIvUserAvatar.setImageResource(R.mipmap.default_face);
        }else{
            // Glide loads the remote avatar and crops it to a circle before putting it in the
            // image view.
            Glide.with(this)
                    .load(userInfo.getAvatar())
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(mIvUserAvatar);
        }
    }

    @Override
    public void onSaveSuccess() {
        showMessage("用户资料修改成功");
        // RESULT_OK tells the calling screen that the profile changed before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showAvatarDialog() {
        // The camera target file is set up again each time the dialog opens, and the camera result
        // branch reads this same field to crop the photo.
        tempAvatarFile = new File(FileUtil.getFilePath(AppConstants.TEMP_DIR_NAME), "temp_avatar_pic.jpg");

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_style).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_action_dialog);
        // A full-width, content-height window pinned to the bottom makes the dialog appear as a
        // bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        View ivCamera = window.findViewById(R.id.btn_camera);
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the image into the temp file, so the result
                // intent's data is not used for the camera case.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempAvatarFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }
        });
        View ivAlbum = window.findViewById(R.id.btn_from_file);
        ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });
        View llCancel = window.findViewById(R.id.btn_dismiss);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results for every request are ignored here, though they still reach super
        // below.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_FILE) {

                //选取图片
                Uri imageWrapper = data.getData();

                // If the picker returns no URI, a toast is shown and no crop starts.
                if (imageWrapper != null) {
                    Intent cropImage = new Intent(this, CropActivity.class);
                    cropImage.setData(imageWrapper);
                    // The crop screen receives the picked URI as intent data and reports back
                    // under its own request code.
                    startActivityForResult(cropImage, CropActivity.Companion.getCROP_CODE());
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CAMERA) {
                //拍照完成，回到此界面
                Intent cropImage = new Intent(this, CropActivity.class);
                // The photo is read from the temp file chosen in showAvatarDialog, not from the
                // result intent.
                cropImage.setData(Uri.fromFile(tempAvatarFile));
                startActivityForResult(cropImage, CropActivity.Companion.getCROP_CODE());
            }else if (requestCode == CropActivity.Companion.getCROP_CODE()){
                //裁剪完成
                // Uploading alone does not save the profile. The URL later passed to showAvatar is
                // only committed by updateAvatar on save.
                mPresenter.uploadAvatar(data.getData());
            }
        }
        // super runs for every result, handled or not, so base-class handling still takes place.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openGallery() {

        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/jpeg");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits choices to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    @Override protected int provideContentViewId() {
        return R.layout.activity_profile;
    }

    @Override public void showAvatar(String avatarUrl) {
        // Every call marks the avatar as changed, even with an empty URL; in that case save skips
        // the avatar update because the URL is empty.
        avatarChanged = true;
        this.avatarUrl = avatarUrl;
        if (TextUtils.isEmpty(this.avatarUrl)){
            mIvUserAvatar.setImageResource(R.mipmap.default_face);
        }else {
            Glide.with(this)
                    .load(this.avatarUrl)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(mIvUserAvatar);
        }
    }

    //改变昵称通过menu做保存操作
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_profile){
            // Trimmed, so a name made only of spaces counts as empty and padding alone does not
            // count as a change.
            String newNickname = mEdtUserName.getText().toString().trim();
            // The empty-name message does not stop the avatar check below; the nickname and avatar
            // updates are decided independently.
            if (TextUtils.isEmpty(newNickname)){
                showMessage("昵称不能为空");
            }else if (!newNickname.equals(nickname)){
                mPresenter.updateNickname(newNickname);
            }
            //用户头像是否改变
            if (avatarChanged && !TextUtils.isEmpty(avatarUrl)){
                mPresenter.updateAvatar(avatarUrl);
            }
            // Returning true consumes the menu click; the screen closes only when onSaveSuccess is
            // called.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.rl_user_avatar) public void onClick(View view) {
        if (view.getId() == R.id.rl_user_avatar){
            // Opening the picker goes through the presenter instead of calling showAvatarDialog
            // directly.
            mPresenter.showAvatarPicker();
        }
    }
}
