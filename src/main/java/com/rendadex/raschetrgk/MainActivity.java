package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Launcher: applies the saved language, lists the positions with their names, stores the tapped
 * one as "Position" and opens the four screens. Shows the saved thickness, sensitivity and focus.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	SharedPreferences sPref;
	final String SAVED_NAZVA = "saved_nazva",
			SAVED_TOLSCHRAD = "saved_tolschrad",
			SAVED_CHUVSTVO = "saved_chuvstvo",
			SAVED_FOKUS = "saved_fokus";
	final int SAVEDP = 0, KOLICHESTVO_POZICIY = 10;
	/**
	 * Languages in the order of the Nastroiki spinner: 0 Русский, 1 English, 2 Polskie,
	 * 3 Українська.
	 */
	final String[] YAZYKI = {"ru", "en", "pl", "uk"};
	Button dannye, aktivnost, tolsch, nastroiki;
	TextView tolschrad, chuvstvo, fokus;
	ListView pozicii;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);

		// язык приложения: применяется до setContentView и виден экранам, открытым после
		Locale locale = new Locale(YAZYKI[sPref.getInt("yazyk", 0)]);
		Locale.setDefault(locale);
		Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, null);
		setContentView(R.layout.main);

		// ActionBar
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff7fa40f")));
		ImageView view = (ImageView) findViewById(android.R.id.home);
		view.setPadding(47, 0, 17, 0);

		// StatusBar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(Color.parseColor("#ff7fa40f"));
		}

		dannye = (Button) findViewById(R.id.dannye);
		dannye.setOnClickListener(this);
		aktivnost = (Button) findViewById(R.id.aktivnost);
		aktivnost.setOnClickListener(this);
		tolsch = (Button) findViewById(R.id.tolsch);
		tolsch.setOnClickListener(this);
		nastroiki = (Button) findViewById(R.id.nastroiki);
		nastroiki.setOnClickListener(this);
		tolschrad = (TextView) findViewById(R.id.tolschrad);
		chuvstvo = (TextView) findViewById(R.id.chuvstvo);
		fokus = (TextView) findViewById(R.id.fokus);
		pozicii = (ListView) findViewById(R.id.pozicii);
		pozicii.setOnItemClickListener(this);
	}

	/**
	 * Refills the list and the saved results each time the screen comes back, so a Back from
	 * another screen shows what it stored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// позиции "N. название", 0-based в "MyPref"+N-1; без названия только номер
		String[] nazvy = new String[KOLICHESTVO_POZICIY];
		for (int i = 0; i < KOLICHESTVO_POZICIY; i++) {
			String nazva = getSharedPreferences("MyPref" + i, MODE_PRIVATE).getString(SAVED_NAZVA, "");
			nazvy[i] = (i + 1) + (nazva.isEmpty() ? "" : ". " + nazva);
		}
		pozicii.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, nazvy));
		pozicii.setItemChecked(sPref.getInt("Position", SAVEDP), true);

		tolschrad.setText(sPref.getString(SAVED_TOLSCHRAD, ""));
		chuvstvo.setText(sPref.getString(SAVED_CHUVSTVO, ""));
		fokus.setText(sPref.getString(SAVED_FOKUS, ""));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// commit, а не apply: экран, открытый сразу после, уже читает новую позицию
		sPref.edit().putInt("Position", position).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dannye:
			startActivity(new Intent(this, Menuclass.class));
			break;
		case R.id.aktivnost:
			startActivity(new Intent(this, Aktivv.class));
			break;
		case R.id.tolsch:
			startActivity(new Intent(this, Tolschv.class));
			break;
		case R.id.nastroiki:
			startActivity(new Intent(this, Nastroiki.class));
			break;
		}
	}
}
