package satellite.finder.comptech.activitiescomp;

import android.os.Bundle;

import satellite.finder.comptech.BaseActivity;
import satellite.finder.comptech.R;

/**
 * Leave-the-app screen opened by Back on the main menu: exit closes every screen of the app,
 * stay returns to the menu.
 */
public class BackActivitycom extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_com);
        findViewById(R.id.back_exit_btn).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.back_stay_btn).setOnClickListener(v -> finish());
    }
}
