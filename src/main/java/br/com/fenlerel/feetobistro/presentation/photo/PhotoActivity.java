/*
 * Shows one image, loaded from the URL in the EXTRA_URL intent extra, in a view that can be
 * pinched and zoomed. Without that extra the layout shows and nothing is loaded.
 */
package br.com.fenlerel.feetobistro.presentation.photo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import br.com.fenlerel.feetobistro.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends Activity {

  public static final String EXTRA_URL = "url";
  private PhotoViewAttacher mAttacher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo);
    if (getIntent().hasExtra(EXTRA_URL)) {
      String imageUrl = getIntent().getStringExtra(EXTRA_URL);

      ImageView photo = (ImageView) findViewById(R.id.photo);
      // The attacher is made before loading so both callbacks can call update, which makes it
      // recompute zoom and bounds for whatever drawable ended up in the view: the loaded photo, or
      // the placeholder on error.
      mAttacher = new PhotoViewAttacher(photo);
      Picasso.with(this)
              .load(imageUrl)
              .placeholder(R.drawable.img_placeholder)
              .into(photo, new Callback() {
                @Override public void onSuccess() {
                  mAttacher.update();
                }

                @Override public void onError() {
                  mAttacher.update();
                }
              });
    }

  }

}
