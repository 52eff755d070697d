/*
 * Shows the signed-in account's avatar, account, nickname, sex and phone-binding state, and starts
 * the flows that change them. To change the avatar, the user picks capture or gallery from a popup
 * menu; onActivityResult sends the returned image to the system crop action, which writes a
 * 150x150 image to a fixed file on external storage, and uploadAvatar then streams the result to
 * HeadShotUploader. Nickname edits open AccountItemEditActivity, sex goes through ProfileSexDialog
 * and setUserInfo, and logout goes through a confirmation dialog. The static bridge methods give
 * the external listener and callback classes access to private state. cameraImagePath is kept
 * across recreation through the saved instance state.
 */
package com.qihoo.freewifi.account.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.fragment.ProfileSexDialog;
import com.qihoo.freewifi.view.CircleImageView;
import com.qihoo.freewifi.widget.ProfileItemView;
import com.qihoo.wifistore.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.AccountInfo;
import unnamed.AccountInfoListener;
import unnamed.AccountManager2;
import unnamed.AsyncApiHelper;
import unnamed.AvatarMenuListener;
import unnamed.AvatarPickerPopup;
import unnamed.AccountProfileUploadCallback;
import unnamed.DialogHelper;
import unnamed.HeadShotUploader;
import unnamed.ImageLoaderHelper;
import unnamed.LoadingDialog2;
import unnamed.Logger;
import unnamed.LogoutCallback;
import unnamed.MenuItemSelectedListener;
import unnamed.ProfileSecurityInfoCallback;
import unnamed.SexChangeListener;
import unnamed.SexSelectedCallback;
import unnamed.SexSubmitCallback;
import unnamed.StorageUtil;
import unnamed.ProfileTaskCompleteCallback;

public class AccountProfileActivity extends BaseActivity implements
		View.OnClickListener {

    /**
     * Stores the account on the given activity and returns the same value.
     */
    public static AccountInfo setUserInfo(AccountProfileActivity activity, AccountInfo userInfo) {
        activity.userInfo = userInfo;
        return userInfo;
    }

    public static String getCameraImagePath(AccountProfileActivity activity) {
        return activity.cameraImagePath;
    }

    public static String queryImagePath(AccountProfileActivity activity, Uri uri) {
        return activity.queryImagePath(uri);
    }

    public static String setCameraImagePath(AccountProfileActivity activity, String imgPath) {
        activity.cameraImagePath = imgPath;
        return imgPath;
    }

    public static void setSex(AccountProfileActivity activity, int sex) {
        activity.updateSex(sex);
    }

    public static void refreshUserInfo(AccountProfileActivity activity) {
        activity.refreshViews();
    }

    public static void showSubmitFailed(AccountProfileActivity activity, String result) {
        activity.showUploadFailed(result);
    }

    public static LoadingDialog2 getLoadingDialog(AccountProfileActivity activity) {
        return activity.loadingDialog;
    }

    public static File getAvatarFile(AccountProfileActivity activity) {
        return activity.getAvatarFile();
    }

    public static AccountInfo getUserInfo(AccountProfileActivity activity) {
        return activity.userInfo;
    }

    private CircleImageView avatarImage;
	private Button uploadAvatarButton;
	private ProfileItemView phoneItem;
	private ProfileItemView passwordItem;
	private ProfileItemView nicknameItem;
	private ProfileItemView sexItem;
	private Button logoutButton;
	/**
	 * May be null when no account is loaded; refreshViews and the click handlers check for this,
	 * but uploadAvatar does not.
	 */
	private AccountInfo userInfo;
	private TextView idText;
	
	private LoadingDialog2 loadingDialog = null;

	/**
	 * The file a camera capture writes to, used when the capture result has no data URI. It is
	 * saved in onSaveInstanceState because the system can recreate the activity while the camera
	 * app is in front.
	 */
	private String cameraImagePath = null;
	
    private MenuItemSelectedListener avatarPickCallback = new AvatarMenuListener(this);
    private SexSelectedCallback sexSelectCallback = new SexChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before anything else so that a capture result arriving after recreation can
		// still find the file.
		if (savedInstanceState != null) {
			cameraImagePath = savedInstanceState.getString("camera_image_path");
		}
		setContentView(R.layout.activity_account_profile);
		setHeaderTitle(getString(R.string.account_profile));
		avatarImage = (CircleImageView) findViewById(R.id.profile_avatar);
		uploadAvatarButton = (Button) findViewById(R.id.profile_avatar_upload);

		phoneItem = (ProfileItemView) findViewById(R.id.profile_phone);
		passwordItem = (ProfileItemView) findViewById(R.id.profile_password);
		nicknameItem = (ProfileItemView) findViewById(R.id.profile_nickname);
		sexItem = (ProfileItemView) findViewById(R.id.profile_sex);
		logoutButton = (Button) findViewById(R.id.logout);
		
		logoutButton.setOnClickListener(this);

		uploadAvatarButton.setOnClickListener(this);
		// May return null; refreshViews then leaves the items unfilled until a listener update
		// arrives.
		userInfo = AccountManager2.getInstance().loadAccount();
		
		phoneItem.getIconView()
				.setImageResource(R.drawable.icon_profile_phone);
		phoneItem.getTitleView().setText("帐号");
		phoneItem.getIndicatorView().setVisibility(View.GONE);
		phoneItem.setOnClickListener(this);

		passwordItem.getIconView().setImageResource(
				R.drawable.icon_profile_password);
		passwordItem.getTitleView().setText("密码");
		passwordItem.getActionView().setText("修改");
		passwordItem.setOnClickListener(this);

		nicknameItem.getIconView().setImageResource(
				R.drawable.icon_profile_nickname);
		nicknameItem.getTitleView().setText("昵称");
		nicknameItem.getActionView().setText("修改");
		nicknameItem.setOnClickListener(this);

		sexItem.getIconView().setImageResource(R.drawable.icon_profile_sex);
		sexItem.getTitleView().setText("性别");
		sexItem.getActionView().setText("修改");
		sexItem.setOnClickListener(this);
		
		idText = (TextView) findViewById(R.id.tv_aap_id);
		// Set once here; refreshViews does not update the ID text.
		idText.setText("您的ID："+AccountManager2.getInstance().getUserId());
		// Fills the views from the cached account first, then registers a listener for later
		// account updates.
		refreshViews();
		
		loadingDialog = LoadingDialog2.create(this);
		loadUserInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("camera_image_path", cameraImagePath);
	}

	/**
	 * With no account nothing changes. A sex of 1 or 2 shows an icon with no text; any other value
	 * shows the "not set" text in grey (ARGB 0xFF888999) with no icon.
	 */
	private void refreshViews() {
		if (userInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
			ImageLoaderHelper.displayImage(avatarImage, userInfo.getAvatarUrl(), R.drawable.default_avatar);
		} else {
			avatarImage.setImageResource(R.drawable.default_avatar);
		}
		
		phoneItem.getValueView().setText(userInfo.getUserData().getAccount());
		nicknameItem.getValueView().setText(userInfo.getUserData().getNickname());
		passwordItem.getValueView().setText("********");

		if (userInfo.getSex() == 1) {
		    sexItem.getValueView().setText("");
		    sexItem.getValueView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_sex_man, 0, 0, 0);
		} else if (userInfo.getSex() == 2) {
		    sexItem.getValueView().setText("");
		    sexItem.getValueView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_sex_female, 0, 0, 0);
		} else {
		    sexItem.getValueView().setText("未设置");
		    sexItem.getValueView().setTextColor(0xFF888999);
		    sexItem.getValueView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// The action text set here for an unbound phone is the same string onClick compares
		// against to decide whether to open the login page, so both places must use identical
		// text.
		if (!userInfo.isPhoneBound()) {
			phoneItem.getActionView().setText("立即认证");
			phoneItem.getIndicatorView().setVisibility(View.VISIBLE);
			phoneItem.getActionView().setCompoundDrawablePadding(8);
			phoneItem.getActionView().setTextColor(Color.parseColor("#FF7B05"));
			findViewById(R.id.ll_aap).setVisibility(View.VISIBLE);
		} else {
			phoneItem.getActionView().setText("");
			phoneItem.getActionView().setVisibility(View.GONE);
			phoneItem.getIndicatorView().setVisibility(View.GONE);
			findViewById(R.id.ll_aap).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == phoneItem) {
			if ("立即认证".equals(phoneItem.getActionView().getText())) {
				AccountManager2.getInstance().openLoginPage(this);
			}
		} else if (v == nicknameItem && userInfo != null) {
			Intent intent = new Intent(this, AccountItemEditActivity.class);
			intent.putExtra("item", 1);
			intent.putExtra("origin", userInfo.getUserData().getNickname());
			// A RESULT_OK for this request code makes onActivityResult call refreshViews.
			startActivityForResult(intent, REQ_EDIT_NICKNAME);
		} else if (v == sexItem && userInfo != null) {
            ProfileSexDialog dlg = ProfileSexDialog.newInstance();
            dlg.setSexListener(sexSelectCallback);
            dlg.setSex(userInfo.getSex());
            dlg.showDialog(getSupportFragmentManager());
		} else if (v == uploadAvatarButton) {
            // The popup is anchored to the logout button, and the chosen action is reported to
            // avatarPickCallback.
            AvatarPickerPopup.getInstance(this).showUploadMenu(logoutButton, avatarPickCallback);
		} else if (v == logoutButton) {
			showEditDialog();
		} else if (v == passwordItem) {
			AccountManager2.getInstance().openBindPage(this);
		}
	}
	
	/**
	 * Deletes any old head.jpg first, so the crop-result handler finds the file only if the crop
	 * writes a new one. If setting the output file throws, the intent is still sent without it.
	 * The crop is square (aspect 1:1) at 150x150 px, and "return-data" false requests output to
	 * the file rather than a bitmap extra. If no app handles the action, the exception is logged
	 * and nothing else happens.
	 */
	private void cropImage(Uri photoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");  
        try {
            File outFile = getAvatarFile();
            if (outFile.exists()) {
                outFile.delete();
            }
            intent.putExtra("output", Uri.fromFile(outFile));    
        } catch (Throwable th) {
            
        }
        
        intent.setDataAndType(photoUri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 150);  
        intent.putExtra("outputY", 150);  
        intent.putExtra("return-data", false); 
        try {
            startActivityForResult(intent, REQ_AVATAR_CROP);
        } catch (Exception ex) {
            Logger.info("AccountProfileActivity", ex.getMessage());
        }
    }  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQ_EDIT_NICKNAME && resultCode == RESULT_OK) {
		    refreshViews();
		} else if (REQ_AVATAR_CAPTURE == requestCode && resultCode == RESULT_OK) {
		    // Prefers a data URI from the camera and falls back to the file at cameraImagePath; if
		    // neither is available, the capture is dropped.
		    Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (null == uri && cameraImagePath != null) {
                uri = Uri.fromFile(new File(cameraImagePath));
            }
            if (null != uri) {
                cropImage(uri);    
            }
        } else if (REQ_AVATAR_PICK == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    cropImage(uri);    
                }
            }
        } else if (REQ_AVATAR_CROP == requestCode && resultCode == RESULT_OK) {
            // Prefers a URI returned by the crop and otherwise uploads head.jpg, but only if the
            // crop wrote it.
            if (data != null && data.getData() != null) {
                uploadAvatar(data.getData());
            } else {
                File file = getAvatarFile();
                try {
                    if (file.exists()) {
                        uploadAvatar(Uri.fromFile(file));
                    }
                } catch (Throwable tr) {
                    
                }
            }
        } else if (REQ_LOGIN == requestCode && resultCode == RESULT_OK) {
            // After a successful login, reports a task completion with a fixed ID and refetches
            // the security info, each result going to its own callback.
            AsyncApiHelper.completeTask("3c2990cafa34fac74321b9435e42e559", new ProfileTaskCompleteCallback(this));
            AccountManager2.getInstance().fetchSecurityInfo(this, new ProfileSecurityInfoCallback(this));
		} else if (REQ_UPDATE_PASSWORD == requestCode && resultCode == RESULT_OK) {
		    // After a password change the account state is refreshed and the screen closes.
		    Toast.makeText(this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
            AccountManager2.getInstance().refreshAccountState();
            finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the avatar popup if it is showing, and only falls through to the
		// default handling otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AvatarPickerPopup.getInstance(this).dismissWithAnimation()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private static final int REQ_EDIT_NICKNAME = 102;
	private static final int REQ_AVATAR_CAPTURE = 103;
	private static final int REQ_AVATAR_PICK = 104;
	private static final int REQ_AVATAR_CROP = 105;
	private static final int REQ_LOGIN = 101;
	private static final int REQ_UPDATE_PASSWORD = 107;
	
	/**
	 * Reads column index 1 of the first row and then deletes that row from the provider. With an
	 * empty cursor, getString throws, which is caught and yields null.
	 */
	private String queryImagePath(Uri uri) {
		String result = null;
		
		try {
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor == null) {
				return null;
			}
			cursor.moveToFirst();
			if (cursor.getColumnCount() > 0) {
				result = cursor.getString(1);
				cr.delete(uri, null, null);
			}
		} catch(Throwable th) {
			result = null;
		}
		
		return result;
	}

    /**
     * userInfo must be non-null here, because its uid and sign are read for the upload. A missing
     * file shows a toast and returns before the loading dialog appears. The stream is sent with
     * the fixed arguments "b" and "jpeg".
     */
    private void uploadAvatar(Uri file) {
        InputStream input = null;
        try {
            input = getContentResolver().openInputStream(file);
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        DataInputStream in = null;
        try {
            in = new DataInputStream(input);
        } catch (Exception ex) {
        }

        if (in == null) {
            Toast.makeText(this, "无法打开文件", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.setMessage("正在上传头像...");
        loadingDialog.show();
        HeadShotUploader headShotUploader = new HeadShotUploader(this, AccountManager2
                .getInstance().getClient(), getMainLooper(), new AccountProfileUploadCallback(this, file));

        headShotUploader.uploadHeadShot(userInfo.getUserData().uid, userInfo.getUserData().sign, "b", in, "jpeg");
    }

    /**
     * Reloads the account if none is cached; if there is still none, no dialog is shown.
     */
    private void showEditDialog() {
        if (userInfo == null) {
            userInfo = AccountManager2.getInstance().loadAccount();
        }
        if (userInfo != null) {
            DialogHelper.showLogoutDialog(this, userInfo.getUserId(), new LogoutCallback(this));
        }
    }
    
    /**
     * Only 1 or 2 is sent; any other value, including 0 for no choice, shows a toast and sends
     * nothing.
     */
    private void updateSex(final int sex) {
        if (sex != 1 && sex != 2) {
            Toast.makeText(this, "您未设置性别", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.setMessage("正在设置性别...");
        loadingDialog.show();
        AsyncApiHelper.setUserInfo("sex", String.valueOf(sex), new SexSubmitCallback(this, sex));
    }
    
    /**
     * The result argument is not used; the same network-failure text is always shown.
     */
    private void showUploadFailed(String result) {
        Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Called once from onCreate, so each new instance registers its own listener.
     */
    private void loadUserInfo() {
        AccountManager2.getInstance().addListener(new AccountInfoListener(this));
    }

    /**
     * One fixed path is used both as the crop output and as the fallback upload source.
     */
    private File getAvatarFile() {
        String filePath = StorageUtil.getExternalStoragePath() + "/360freewifi/head.jpg";
        File file = new File(filePath);
        return file;
    }

}
