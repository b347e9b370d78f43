/*
 * Stand-in for the TransCommu SDK's translation screen: started with the extra "ApplicationCode",
 * it loads that application through com.lorralix.translations.api.WebServiceClient off the main
 * thread and lists its source and target languages; a failed call shows its message.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorralix.translations.api.WebServiceClient;
import com.lorralix.translations.api.model.Application;
import com.lorralix.translations.api.model.Translation;

import java.util.ArrayList;
import java.util.List;

public class TransCommuActivity extends Activity {

    private TextView status;
    private ArrayAdapter<String> languages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("Loading…");
        ListView list = new ListView(this);
        languages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(languages);
        layout.addView(status);
        layout.addView(list);
        setContentView(layout);

        final WebServiceClient client = new WebServiceClient(getIntent().getStringExtra("ApplicationCode"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    show(client.getApplication());
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            status.setText(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private void show(final Application application) {
        final List<String> names = new ArrayList<>();
        for (Translation translation : application.getSourceTranslations()) {
            names.add(translation.getLocalLanguageName() + " (source)");
        }
        for (Translation translation : application.getTargetTranslations()) {
            names.add(translation.getLocalLanguageName());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                status.setText(application.getCode());
                languages.addAll(names);
            }
        });
    }
}
