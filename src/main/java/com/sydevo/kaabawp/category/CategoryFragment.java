/*
 * Shows the images of the static categoryItem in a swipeable pager, with an "n of total" counter
 * and a page animation chosen by mTransformType. A floating button opens a dialog whose options
 * set, save, share or send the current image. Each option stores an action code in selectedItem
 * and starts a getBitmap task. The task downloads the current page's image into shareBitmap behind
 * a progress dialog, then on the main thread dismisses both dialogs and calls setWallpaper,
 * saveWallpaper, shareWallpaper or shareWhatsApp according to that code. categoryItem must be
 * filled before the view is created, because the adapter, the counter and the task all read its
 * data list directly.
 */
package com.sydevo.kaabawp.category;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.kaabawp.FragmentDrawer;
import com.sydevo.kaabawp.MainActivity;
import com.sydevo.kaabawp.R;
import com.sydevo.kaabawp.Utils;
import com.sydevo.kaabawp.ccontrol.TouchImageView;
import com.sydevo.kaabawp.progressbar.DilatingDotsProgressBar;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class CategoryFragment extends Fragment {

    /**
     * Shared by every instance of the fragment. setWallpaperAdapter hands its data list itself to
     * the adapter, so the pager, the counter and getBitmap all index the same list.
     */
    public static CategoryItem categoryItem = new CategoryItem();

    private Dialog dialogShare;
    /**
     * Holds the image downloaded by the latest getBitmap task. It is reset to null when each task
     * starts, so after a failed download the action methods see null and show their error toast.
     */
    private Bitmap shareBitmap = null;
    /**
     * Action code set by the dialog options and read in getBitmap.onPostExecute: 1 sets the
     * wallpaper, 2 saves to storage, 3 shares through a chooser and 4 sends to one fixed app
     * package. -1 or any other value does nothing.
     */
    private int selectedItem = -1;
    /**
     * Created anew by each getBitmap task. onPostExecute dismisses it, and setWallpaper and
     * shareWallpaper dismiss it again if it is set.
     */
    private Dialog progressDialog = null;

    private TextView txtCount;
    private ViewPager viewPager;
    private TouchImageView imageView;
    /**
     * Selects the branch of the page transformer. It stays FLOW here, so the other branches run
     * only if this value is changed.
     */
    private TransformType mTransformType = TransformType.FLOW;

    /**
     * alpha, scale and translationX are written by the SLIDE_OVER, DEPTH and ZOOM branches of the
     * transformer and applied after its switch.
     */
    private float alpha;
    private float scale;
    private float translationX;

    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        final LinearLayout adView = (LinearLayout) rootView.findViewById(R.id.adView);
        Utils.ShowAds(adView, getActivity(), 0);
        Utils.ShowFullScreenAds(getActivity(), 0);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new share dialog is built on every button press. Because it is not cancelable,
                // it closes only through the Okay option or when a download task finishes.
                dialogShare = new Dialog(getActivity(), R.style.DialogSlideAnim);
                dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogShare.setContentView(R.layout.dialog_share);
                dialogShare.setCancelable(false);

                TextView txtTitle = (TextView) dialogShare.findViewById(R.id.txtTitle);
                txtTitle.setText(getString(R.string.choose));
                txtTitle.setTypeface(Utils.font, Typeface.BOLD);

                TextView txtSave = (TextView) dialogShare.findViewById(R.id.txtSave);
                txtSave.setTypeface(Utils.font, Typeface.BOLD);
                txtSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each option only records its code and starts a download. The action
                        // itself runs in onPostExecute once the image has arrived.
                        selectedItem = 2;
                        new getBitmap().execute();
                    }
                });

                TextView txtSet = (TextView) dialogShare.findViewById(R.id.txtSet);
                txtSet.setTypeface(Utils.font, Typeface.BOLD);
                txtSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedItem = 1;
                        new getBitmap().execute();
                    }
                });

                TextView txtWhatsApp = (TextView) dialogShare.findViewById(R.id.txtWhatsApp);
                txtWhatsApp.setTypeface(Utils.font, Typeface.BOLD);
                txtWhatsApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedItem = 4;
                        new getBitmap().execute();
                    }
                });

                TextView txtShare = (TextView) dialogShare.findViewById(R.id.txtShare);
                txtShare.setTypeface(Utils.font, Typeface.BOLD);
                txtShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedItem = 3;
                        new getBitmap().execute();
                    }
                });

                TextView txtOkay = (TextView) dialogShare.findViewById(R.id.txtOkay);
                txtOkay.setTypeface(Utils.font, Typeface.BOLD);
                txtOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShare.dismiss();
                    }
                });
                Utils.ShowFullScreenAds(getActivity(), 2);
                dialogShare.show();
            }
        });

        txtCount = (TextView) rootView.findViewById(R.id.txtCount);
        txtCount.setTypeface(Utils.font, Typeface.NORMAL);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // The transformer needs viewPager and txtCount, which are looked up just above, because it
        // rewrites the counter on every call.
        setPagerTransformation();
        setWallpaperAdapter();

        // Marks the first drawer entry as selected and redraws the drawer list. The back-key
        // handler below resets the selection to -1.
        MainActivity.selectedItem = 0;
        FragmentDrawer.adapter.notifyDataSetChanged();

        // The root view has to be focusable and focused to receive key events; without this the
        // back-key listener never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        MainActivity.setActionbarTitle(getResources().getString(R.string.nav_item_images));
                        MainActivity.selectedItem = -1;
                    }
                }
                // Returning false leaves the back event unconsumed, so normal back navigation
                // still runs after the title and selection are reset.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Applies shareBitmap as the device wallpaper and toasts success or an error. A null bitmap
     * means the download failed. The outer catch turns any other failure into the same toast, and
     * the progress dialog is dismissed in every case.
     */
    private void setWallpaper() {
        try {
            if (shareBitmap == null) {
                Toast.makeText(getActivity(), "Error to set the Wallpaper", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    WallpaperManager wManager = WallpaperManager.getInstance(getActivity());
                    wManager.setBitmap(shareBitmap);
                    Toast.makeText(getActivity(), "Wallpaper set successfully.", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "Error to set the Wallpaper", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "Error to set the Wallpaper", Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a JPEG into Utils.folderName under external storage, creating that
     * folder if needed, then asks the media scanner to index the new file so the gallery lists it.
     * A null bitmap or unmounted storage only shows a toast.
     */
    private void saveWallpaper(Bitmap bitmap) {

        if (bitmap == null) {
            Toast.makeText(getActivity(), "Some Error to Save the Image. Please Try Later.", Toast.LENGTH_SHORT).show();
        } else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "External Storage not Found!!!", Toast.LENGTH_SHORT).show();
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File mainFolder = new File(Environment.getExternalStorageDirectory() + Utils.folderName);
            if (!mainFolder.exists()) {
                // mkdir creates only the last folder level and its result is not checked. If it
                // fails, opening the output stream throws and the catch below shows the error
                // toast.
                mainFolder.mkdir();
            }

            // The file number is the count of entries already in the folder plus one. With 4 files
            // the new one is image_5.jpg; if a lower-numbered file was deleted, the number goes up
            // until it names no existing file. listFiles returns null if the folder cannot be read
            // or created, and the save below then fails with the error message.
            File[] files = mainFolder.listFiles();
            int count = (files == null ? 0 : files.length) + 1;
            while (new File(mainFolder, "image_" + count + ".jpg").exists()) {
                count++;
            }
            // Uses the same folder and the free number found above, so an existing image is never
            // overwritten.
            final String outFileName = Environment.getExternalStorageDirectory() + Utils.folderName + "/image_" + count + ".jpg";

            FileOutputStream out;
            try {
                out = new FileOutputStream(outFileName);
                // Quality 100 is the highest JPEG setting, but the output is still lossy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                Toast.makeText(getActivity(), "Image Saved Successfully to '" + outFileName + "'", Toast.LENGTH_SHORT).show();
                //Now Do Refreshing of Mobile Storage For Displaying Our Saved Image in Gallery
                MediaScannerConnection.scanFile(getActivity(), new String[]{outFileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        //Do Nothings After Completing Refreshing....
                    }
                });

            } catch (Exception e) {
                Toast.makeText(getActivity(), "Some Error to Save the Image. Please Try Later.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getActivity(), "External Storage is Read Only!!!", Toast.LENGTH_SHORT).show();
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            Toast.makeText(getActivity(), "External Storage Can Neither Read Nor Write!!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareWallpaper() {
        try {
            if (shareBitmap == null) {
                Toast.makeText(getActivity(), "Error to Share the Wallpaper", Toast.LENGTH_SHORT).show();
            } else {
                File cache = getActivity().getExternalCacheDir();
                File shareImage = new File(cache, Calendar.getInstance().getTimeInMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(shareImage);
                    shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error to Share the Wallpaper", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + shareImage));
                try {
                    startActivity(Intent.createChooser(share, "Share photo"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inserts shareBitmap into the system image store to get a content URI, then sends it, with
     * the message as text, to one specific app package, granting read access to the URI. A null
     * bitmap, a failed insert that returns a null path, or a missing target app each end in a
     * toast.
     */
    private void shareWhatsApp(String message) {

        if (shareBitmap == null) {
            Toast.makeText(getActivity(), "Error to Share the Wallpaper", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), shareBitmap, "Title", null);
        Uri bmpUri = path != null ? Uri.parse(path) : null;
        if (bmpUri != null) {
            // Load Uri in Intent for sharing through WhatsApp
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // The receiving app can read the content URI only because of this grant.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start Activity
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast toast = Toast.makeText(getActivity(), "No Compilable Apps to Share Photo", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Downloads the current page's full image over HTTP into shareBitmap while a progress dialog
     * is shown, then runs the stored action.
     */
    private class getBitmap extends AsyncTask<String, Void, Boolean> {
        /**
         * This field initialiser runs when the task is constructed on the main thread. Swiping
         * during the download therefore still acts on the page that was showing when the option
         * was tapped.
         */
        private int position = viewPager.getCurrentItem();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            shareBitmap = null;
            progressDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            // Cancelling only hides the dialog. The download continues and the action still runs
            // afterwards.
            progressDialog.setCancelable(Utils.isProgressBarCancelable);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

            DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) progressDialog.findViewById(R.id.progressBar);
            progressBar.showNow();

            TextView txtPleaseWait = (TextView) progressDialog.findViewById(R.id.txtPleaseWait);
            txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);
            txtPleaseWait.setText("Please Wait");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Same address as the pager uses to show the image, spaces encoded as %20.
                URL url = new URL((
                        Utils.ImagesPath
                                + categoryItem.data.get(position).id + "/" + categoryItem.data.get(position).logo).replace(" ", "%20"));

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                shareBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (Exception ex) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // The fragment was detached while downloading, e.g. the screen was left or rotated.
            if (!isAdded()) {
                return;
            }

            // Both dialogs are dismissed before the action runs, so its toasts and any screen it
            // launches appear with no dialog in front.
            if (dialogShare.isShowing()) {
                dialogShare.dismiss();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (selectedItem) {
                case 1:
                    setWallpaper();
                    break;
                case 2:
                    saveWallpaper(shareBitmap);
                    break;
                case 3:
                    shareWallpaper();
                    break;
                case 4:
                    // The current item's name becomes the text sent with the image.
                    shareWhatsApp(categoryItem.data.get(position).name);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Installs a page transformer that refreshes the counter and animates each page according to
     * mTransformType. position is the page's offset from the centre in page widths: 0 when
     * centred, -1 one page to the left, 1 one page to the right.
     */
    private void setPagerTransformation() {

        final float MIN_SCALE_ZOOM = 0.85f;
        final float MIN_ALPHA_ZOOM = 0.5f;

        final float MIN_SCALE_DEPTH = 0.75f;

        final float MIN_ALPHA_SLIDE = 0.35f;
        final float SCALE_FACTOR_SLIDE = 0.85f;

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // Runs on every transform call, for every visible page during a swipe, so the
                // counter follows the current item as soon as the pager changes it. For example,
                // index 2 of 10 items shows "3 of 10".
                int currentIndex = viewPager.getCurrentItem() + 1;
                txtCount.setText(currentIndex + " of " + categoryItem.data.size());

                switch (mTransformType) {
                    case FLOW:
                        // Rotates the page around its vertical axis by 30 degrees per page of
                        // offset, so a page at position 0.5 turns -15 degrees.
                        page.setRotationY(30 * -position);
                        return;
                    case NORMAL:
                        // Opacity falls with distance from the centre: position 0 gives |0-1| = 1
                        // (opaque), 0.5 gives 0.5, and ±1 gives 0.
                        float transformer = Math.abs(Math.abs(position) - 1);
                        page.setAlpha(transformer);
                        return;
                    case SCALING_EFFECT:
                        // Scaling and Transforming
                        final float normalizedposition = Math.abs(Math.abs(position) - 1);
                        // Maps the same value to a scale from 0.5 to 1: position 0 gives 1, 0.5
                        // gives 0.75 and ±1 gives 0.5.
                        page.setScaleX(normalizedposition / 2 + 0.5f);
                        page.setScaleY(normalizedposition / 2 + 0.5f);
                        return;
                    case SCALE_IN_OUT_TRANSFORMER:
                        // Pages left of centre pivot on their left edge and the others on their
                        // right edge, and they shrink linearly to 0 at one page away. For example,
                        // position -0.25 scales to 0.75 around x = 0.
                        page.setPivotX(position < 0 ? 0 : page.getWidth());
                        page.setPivotY(page.getHeight() / 2f);
                        float scaleInOut = position < 0 ? 1 + position : 1 - position;
                        page.setScaleX(scaleInOut);
                        page.setScaleY(scaleInOut);
                        return;
                    case SLIDE_OVER:
                        // Only the page leaving to the left, between -1 and 0, is changed. It is
                        // shifted back by its own offset so it stays in place while the next page
                        // slides over it. At -0.5 the scale is 0.5×0.15+0.85 = 0.925, the alpha is
                        // 0.5 and translationX is half a page width; alpha never drops below 0.35.
                        if (position < 0 && position > -1) {

                            scale = Math.abs(Math.abs(position) - 1) * (1.0f - SCALE_FACTOR_SLIDE) + SCALE_FACTOR_SLIDE;

                            alpha = Math.max(MIN_ALPHA_SLIDE, 1 - Math.abs(position));

                            final int pageWidth = page.getWidth();
                            final float translateValue = position * -pageWidth;
                            if (translateValue > -pageWidth) {
                                translationX = translateValue;
                            } else {
                                translationX = 0;
                            }
                        } else {
                            alpha = 1;
                            scale = 1;
                            translationX = 0;
                        }
                        break;
                    case DEPTH:

                        // Only the page to the right, between 0 and 1, is changed. It is held in
                        // place by translating against its offset while it fades and shrinks
                        // toward 0.75. At 0.4 the alpha is 0.6, the scale is 0.75+0.25×0.6 = 0.9
                        // and translationX is -0.4 page widths.
                        if (position > 0 && position < 1) {
                            alpha = 1 - position;
                            scale = MIN_SCALE_DEPTH + (1 - MIN_SCALE_DEPTH) * (1 - Math.abs(position));
                            translationX = page.getWidth() * -position;
                        } else {
                            alpha = 1f;
                            scale = 1f;
                            translationX = 0f;
                        }
                        break;
                    case ZOOM:
                        // Pages within one width shrink to no less than 0.85, and their alpha
                        // follows from 0.5 to 1. At position 0.1 the scale is 0.9 and the alpha is
                        // 0.5+(0.05/0.15)×0.5 ≈ 0.667. The translation moves the shrunk page
                        // toward the centre by the horizontal margin minus half the vertical
                        // margin.
                        if (position >= -1 && position <= 1) {
                            scale = Math.max(MIN_SCALE_ZOOM, 1 - Math.abs(position));
                            alpha = MIN_ALPHA_ZOOM + (scale - MIN_SCALE_ZOOM) / (1 - MIN_SCALE_ZOOM) * (1 - MIN_ALPHA_ZOOM);
                            final float vMargin = page.getHeight() * (1 - scale) / 2;
                            final float hMargin = page.getWidth() * (1 - scale) / 2;
                            if (position < 0) {
                                translationX = (hMargin - vMargin / 2);
                            } else {
                                translationX = (-hMargin + vMargin / 2);
                            }
                        } else {
                            alpha = 1f;
                            scale = 1f;
                            translationX = 0f;
                        }
                        break;
                }

                // Reached only by the three branches that break out of the switch; the others
                // return earlier.
                page.setAlpha(alpha);
                page.setTranslationX(translationX);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    private void setWallpaperAdapter() {
        WallpaperAdapter myPagerAdapter = new WallpaperAdapter(categoryItem.data);
        viewPager.setAdapter(myPagerAdapter);
    }

    /**
     * Builds one pager_item view per page. Each view loads its image from Utils.ImagesPath plus
     * the item's id and logo, with spaces encoded, resized to a square of the screen width, with
     * placeholder and error drawables. The view itself is the page key, which isViewFromObject
     * compares by identity.
     */
    private class WallpaperAdapter extends PagerAdapter {

        private ArrayList<CategoryItem.Data> dataArrayList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public WallpaperAdapter(ArrayList<CategoryItem.Data> dataArrayList) {
            // Keeps the list that was passed in, which is categoryItem.data, so the empty list
            // assigned at the field is discarded.
            this.dataArrayList = dataArrayList;

            mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return dataArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            final View itemView = mLayoutInflater.inflate(R.layout.pager_item, viewGroup, false);

            // The fragment-wide imageView ends up holding the view of the page instantiated last.
            // The pager also instantiates neighbouring pages, so this need not be the visible one.
            imageView = (TouchImageView) itemView.findViewById(R.id.imageView);
            final String imagePath = Utils.ImagesPath + dataArrayList.get(position).id + "/" + dataArrayList.get(position).logo;

            Picasso.with(getActivity())
                    .load(imagePath.replace(" ", "%20"))
                    .resize(Utils.screenWidth, Utils.screenWidth)
                    .error(R.drawable.img_error)
                    .placeholder(R.drawable.img_loding)
                    .into(imageView);


           Utils.ShowFullScreenAds(getActivity(),2);

            viewGroup.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast relies on the pager_item root being a LinearLayout. The removed view is not
            // reused.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Cases of setPagerTransformation's switch. FLOW, NORMAL, SCALING_EFFECT and
     * SCALE_IN_OUT_TRANSFORMER set page properties directly and return; DEPTH, ZOOM and SLIDE_OVER
     * go through the shared alpha, scale and translationX.
     */
    private enum TransformType {
        FLOW, DEPTH, ZOOM, SLIDE_OVER, SCALE_IN_OUT_TRANSFORMER, NORMAL, SCALING_EFFECT
    }
}
