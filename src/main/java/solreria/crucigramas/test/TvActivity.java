/*
 * Opens MainMenuActivity and finishes at once, so this entry activity leaves nothing on the back
 * stack.
 */
package solreria.crucigramas.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TvActivity extends Activity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }
}
