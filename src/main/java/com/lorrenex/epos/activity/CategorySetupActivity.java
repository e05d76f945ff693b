/*
 * Lets staff create a menu category with a name, a numeric priority, an active flag and an image
 * taken with the camera or picked from the gallery, then inserts it through the category DAO. Both
 * image requests are started through the parent activity, and their results come back through
 * activityResult, which decodes the image into the preview. A camera shot is written to pos_images
 * under a random UUID held in the static code field. Saving stores that code plus ".jpg" as the
 * category image, and clear resets the form and the code.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.service.LoadContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class CategorySetupActivity extends Activity {

	/**
	 * activityResult uses these request codes to tell a camera result from a gallery result.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private static ImageView imageView;
	private static final int BROWSE_REQUEST = 1999;
	/**
	 * Target length in pixels for the longest side in getThumbnail; images at or below it are
	 * decoded at full size.
	 */
	static double THUMBNAIL_SIZE = 100;
	EditText categoryNameTF;
	EditText priorityNameTF;
	CheckBox activeCB;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_setup_activity);
		this.context = this;
		Button captureButton = (Button) findViewById(R.id.category_capture);
		Button browseButton = (Button) findViewById(R.id.category_img_browse);
		Button saveButton = (Button) findViewById(R.id.category_save_button);
		Button resetButton = (Button) findViewById(R.id.category_reset);
		imageView = (ImageView) findViewById(R.id.category_imageView);
		categoryNameTF = (EditText) findViewById(R.id.category_name_TF);
		priorityNameTF = (EditText) findViewById(R.id.category_priority_tf);
		activeCB = (CheckBox) findViewById(R.id.category_active_cb);
		captureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new UUID on each tap gives each shot its own file and replaces any earlier
				// code, so only the last shot is tied to the next save.
				String fileName = UUID.randomUUID().toString();
				code = fileName;

				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				if (cameraIntent.resolveActivity(getPackageManager()) != null) {
					// The photo is written to pos_images under the generated code
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
							Environment.getExternalStorageDirectory() +"/pos_images/", code + ".jpg")));

					getParent().startActivityForResult(cameraIntent,
							CAMERA_REQUEST);

				}else{
					System.out.println(" INBUILT CAMERA IS NOT RETURNING THE INTENT RESULT ");
				}

			}
		});
		browseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Through the parent like the camera: a tab's own request returns to the parent under
				// the tab's id, which SetupActivity, not being an ActivityGroup, never passes on.
				getParent().startActivityForResult(pickImageIntent, BROWSE_REQUEST);
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty name only shows a warning; nothing is saved and the fields stay as
				// typed.
				if (!categoryNameTF.getText().toString().isEmpty()) {
					MenuCategory mc = new MenuCategory();
					mc.setName(categoryNameTF.getText().toString());
					// An active category is shown on the order screen; an inactive one is hidden.
					mc.setHide(!activeCB.isChecked());
					mc.setImage(code + ".jpg");
					// An empty or non-numeric priority saves nothing and asks for one.
					try {
						mc.setSeq(Long.parseLong(priorityNameTF.getText()
								.toString()));
					} catch (NumberFormatException e) {
						new CustomToastImpl().warningToast(context,
								"Please enter priority for category !!");
						return;
					}
					try {
						// On a failed insert the error is only printed: no toast is shown and the
						// form is not cleared, so the user can retry.
						LoadContext.getMenuCategoryDao().insert(mc);
						CustomToastImpl customToastImpl = new CustomToastImpl();
						customToastImpl.successToast(context,
								"New Category Saved");
						clear();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					CustomToastImpl customToastImpl = new CustomToastImpl();
					customToastImpl.warningToast(context,
							"Please enter name for category !!");
				}
			}
		});

		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clear();

			}
		});
	}

	/**
	 * Resets the form: the preview goes back to the app icon, the active box is unchecked and the
	 * image code is dropped.
	 */
	private void clear() {
		categoryNameTF.setText("");
		priorityNameTF.setText("");
		imageView.setBackgroundResource(R.drawable.icon);
		activeCB.setChecked(false);
		code = null;
	}

	/**
	 * Code of the last camera shot. Being static, it outlives this instance and is shared by all
	 * of them; only the capture button sets it and clear empties it.
	 */
	static String code;

	/**
	 * This is not an onActivityResult override and runs only when something calls it.
	 */
	public void activityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("RESULT CODE : " + resultCode + "    -1   "
				+ requestCode);
		if ((resultCode == RESULT_OK) && (requestCode == CAMERA_REQUEST)) {
			File f = new File(Environment.getExternalStorageDirectory()
					.toString() +"/pos_images/" );
			// Searches pos_images for the file named by code. If none matches, f still names the
			// folder, so decoding yields null and the preview gets no bitmap.
			for (File temp : f.listFiles()) {
				if (temp.getName().equals(code + ".jpg")) {
					f = temp;
					break;
				}

			}
			System.out.println(f.getAbsolutePath());
			try {
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
						bitmapOptions);

				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if(requestCode==BROWSE_REQUEST && resultCode==RESULT_OK){
				// A gallery result carries the picked image's content Uri in data. It is shown as
				// a thumbnail, and code is left unchanged.
				if(data!=null){
				Uri selectedImage = data.getData();
				try {
					Bitmap bitmapImage = getThumbnail(selectedImage);
					imageView.setImageBitmap(bitmapImage);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("fileName", code);

	}

	/**
	 * Decodes a content Uri in two passes. The first reads only the size, and the second decodes
	 * with a power-of-two sample size so the longest side comes near THUMBNAIL_SIZE. Each pass
	 * opens its own stream because the first one is consumed.
	 */
	public Bitmap getThumbnail(Uri uri) throws FileNotFoundException,
			IOException {
		Bitmap bitmap = null;
		InputStream input = this.getContentResolver().openInputStream(uri);

		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;// optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();

		// BitmapFactory reports -1 for a size it cannot read, so an undecodable source returns
		// null without a second pass.
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1)) {
			return null;
		}

		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;

		// Example: a 1000x600 image gives originalSize 1000 and ratio 10.0. That becomes a sample
		// size of 8, so the bitmap is decoded at 125x75.
		double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE)
				: 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true; // optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		input = this.getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	/**
	 * Rounds the ratio down to a power of two: 10.0 floors to 10, whose highest one bit is 8, and
	 * 3.9 gives 2. A ratio below 1 floors to 0 and yields 1, which means no sampling.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

}
