/*
 * Shows the mantra list. Each row pairs a name and a description taken from two string arrays at
 * the same index, and customAdapter displays the rows. Tapping a row opens a player screen chosen
 * by the text of the row's name. The back key sends the user to the home screen instead of closing
 * this screen.
 */
package com.telberia.chantingmantras;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MantraList extends Activity implements AdapterView.OnItemClickListener {
    List<mantraRowItem> rowItems;
    ListView listofmantra;
    String[] mantra_names;
    String[] desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mantra_list);

        listofmantra = findViewById(R.id.mantras);
        rowItems = new ArrayList<mantraRowItem>();

        mantra_names = getResources().getStringArray(R.array.Mantra_names);
        desc = getResources().getStringArray(R.array.Mantra_desc);

        // i indexes both arrays, so Mantra_desc needs at least as many entries as Mantra_names.
        // Any extra descriptions are ignored.
        for (int i = 0; i < mantra_names.length; i++) {
            mantraRowItem item = new mantraRowItem(mantra_names[i], desc[i]);
            rowItems.add(item);
        }

        customAdapter adapter = new customAdapter(this, rowItems);
        listofmantra.setAdapter(adapter);
        listofmantra.setOnItemClickListener(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the row's name text, so the entries in Mantra_names must equal these
        // literals exactly. For example, "Shani Mantra 2" opens Mantra2Activity, and any other
        // name does nothing.
        switch (rowItems.get(position).getmantra_name()) {
            case "Shani Mantra 1":
                Intent ShaniMantra1 = new Intent(MantraList.this, Mantra1Activity.class);
                startActivity(ShaniMantra1);
                break;
            case "Shani Mantra 2":
                Intent ShaniMantra2 = new Intent(MantraList.this, Mantra2Activity.class);
                startActivity(ShaniMantra2);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the home screen in a new task and does not call super, so this activity is not
     * finished and stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
