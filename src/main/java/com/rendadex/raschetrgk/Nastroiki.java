/*
 * Settings screen that restores the last saved positions of four spinners and a coefficient field
 * from the private preferences file "MyPref", and writes them back when OK is pressed. Each
 * spinner listener copies the chosen position into one of the positionOf fields, and saveText
 * later stores those fields under fixed keys, so the order of each option array must stay in step
 * with the stored indexes. The activity-unit listener also switches the coefficient field on or
 * off, and the material listener fills the attenuation label. Saving with an empty coefficient is
 * refused; otherwise the settings are committed and MainActivity is started.
 */
package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Nastroiki extends Activity implements View.OnClickListener {
	@SuppressWarnings("deprecation")

	SharedPreferences sPref;

	EditText koefperesch;
	Button sohr, otmena;
	TextView	koefoslab;

	/**
	 * Holds the unit spinner's last reported position until saveText writes it under
	 * "edinica_aktivnosti".
	 */
	int positionOfEdinicaAktivnosti = 0;
	int	positionOfYazyk = 0;
	int	positionOfMaterial = 0;
	/**
	 * Starts at 2, the same default onCreate passes to getInt("plotnost"), which selects "2.5" in
	 * the density array.
	 */
	int	positionOfPlotnost = 2;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nastroiki);
			// ЦВЕТ ЗАГОЛОВКА ABS
		ActionBar actionBar = getActionBar();
		// Same colour string as the status bar below, so both bars match.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff7fa40f")));
			// РАССТОЯНИЕ ИКОНКИ ПРИЛОЖЕНИЯ ОТ ДРУГИХ ОБЪЕКТОВ
		ImageView icon = (ImageView) findViewById(android.R.id.home);
		icon.setPadding (47, 0, 17, 0);
			//  ЦВЕТ ЗАГОЛОВКА СТРОКИ СОСТОЯНИЯ
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// The translucent flag is cleared so the colour set on the next call is drawn on the
			// status bar.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				//  ЦВЕТ ЗАГОЛОВКА СТРОКИ СОСТОЯНИЯ 
			window.setStatusBarColor(Color.parseColor("#ff7fa40f"));
		}
		koefperesch = (EditText)findViewById(R.id.koefperesch);
		sohr = (Button) findViewById(R.id.sohr);
		sohr.setOnClickListener(this);
		otmena = (Button) findViewById(R.id.otmena);
		otmena.setOnClickListener(this);
		koefoslab = (TextView)findViewById(R.id.koefoslab);

		//  ПОЛОЖЕНИЕ ЕДИНИЦ АКТИВНОСТИ
		String[] ae = new String[] {
			getResources().getString(R.string.ki), getResources().getString(R.string.gekvra), getResources().getString(R.string.gbk)
		};
		// АДАПТЕР ПОЛОЖЕНИЯ ЕДИНИЦ АКТИВНОСТИ
		ArrayAdapter<String> adapterZ;
		// The array order fixes the stored indexes: 0 is ki, 1 is gekvra, 2 is gbk, and AE enables
		// the coefficient field only for index 1.
		adapterZ = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ae);
		adapterZ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner ea = (Spinner) findViewById(R.id.ea);
		ea.setAdapter(adapterZ);
		ea.setGravity(Gravity.CENTER);
		
			// ВЕРНУТЬ ПОЛОЖЕНИИ ЕДИНИЦ АКТИВНОСТИ В НАСТРОЙКИ 
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		// Falls back to position 0 when nothing has been saved yet.
		int ea_ = sPref.getInt("edinica_aktivnosti", 0);
		if (String.valueOf(ea_)!= ""){
			ea.setSelection(ea_);
		} else {
			ea.setSelection(0);
				// ОТКЛЮЧЕНИЕ ПОЛЯ КОЭФФИЦИЕНТА ПРИ ВЫБОРЕ РАСЧЕТА АКТИВНОСТИ В КИ 
			koefperesch.setEnabled(false);
		}
			// ВОЗВРАЩЕНИЕ КОЭФФИЦИЕНТА ПЕРЕСЧЕТА В НАСТРОЙКИ 
		String saved_koefperesch = sPref.getString("saved_koefperesch", "");
		if (saved_koefperesch != ""){
			koefperesch.setText(saved_koefperesch);
		} else {
			// Used as the starting coefficient when no value has been saved yet.
			koefperesch.setText("0.55");
		}
			// ПРИМЕНЕНИЕ ПОЛОЖЕНИЯ ЕДИНИЦ АКТИВНОСТИ К ПЕРЕМЕННОЙ
		ea.setOnItemSelectedListener(new	AE());
		
			// ЯЗЫК ПРИЛОЖЕНИЯ  
		
		String[] lang = new  String[] {
			"Русский", "English", "Polskie", "Українська" 
		};
		// АДАПТЕР ЯЗЫКА 
		ArrayAdapter<String> adapterLang;
		// Language names are literals rather than resources, so they read the same whatever locale
		// is active; index 3 is the one onClick checks.
		adapterLang = new  ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, lang);
		adapterLang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner yazyk	= (Spinner) findViewById(R.id.yazyk);
		yazyk.setAdapter(adapterLang);
			// ВЕРНУТЬ ЯЗЫКА В НАСТРОЙКИ 
		sPref	= getSharedPreferences("MyPref", MODE_PRIVATE);
		int RowID_lang =  sPref.getInt("yazyk", 0);
		if (String.valueOf(RowID_lang)!= "")	{
			yazyk.setSelection(RowID_lang);
		}	else {
			yazyk.setSelection(0);
		}
			// ПРИМЕНЕНИЕ ЯЗЫКА К ПЕРЕМЕННОЙ
		yazyk.setOnItemSelectedListener(new	Yazyk());

		// МАТЕРИАЛ ( КОЭФФИЦИЕТ ОСЛАБЛЕНИЯ )
		
		String[] mat = new String[] {
			getResources().getString(R.string.zhelezo), getResources().getString(R.string.alyuminniy), getResources().getString(R.string.titan), getResources().getString(R.string.nikel), getResources().getString(R.string.med), getResources().getString(R.string.volfram), getResources().getString(R.string.svinec)
		};
		// АДАПТЕР МАТЕРИАЛА 
		ArrayAdapter<String> adapterMat;
		// AE-style rule applies here too: Material maps each index of this array to a fixed
		// coefficient, so reordering the array changes which coefficient a name shows.
		adapterMat = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mat);
		adapterMat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner material = (Spinner) findViewById(R.id.material);
		material.setAdapter(adapterMat);
			// ВЕРНУТЬ МАТЕРИАЛА В НАСТРОЙКИ
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		int RowID_mat = sPref.getInt("material", 0);
		if (String.valueOf(RowID_mat)!= ""){
			material.setSelection(RowID_mat);
		}else{
			material.setSelection(0);
		}
			// ПРИМЕНЕНИЕ МАТЕРИАЛА К ПЕРЕМЕННОЙ
		material.setOnItemSelectedListener(new	Material());

			// ПЛОТНОСТЬ МАТЕРИАЛА
		
		String[] plot = new String[] {
			"1.5", "2.0", "2.5", "3.0", "3.5" 
		};
			// АДАПТЕР ПЛОТНОСТИ
		ArrayAdapter<String> adapterPlot;
		adapterPlot = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, plot);
		adapterPlot.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner plotnost = (Spinner) findViewById(R.id.plotnost);
		plotnost.setAdapter(adapterPlot);
			// ВЕРНУТЬ ПЛОТНОСТИ В НАСТРОЙКИ
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		// Default 2 matches the positionOfPlotnost field, selecting "2.5" on first launch.
		int RowID_plotnost = sPref.getInt("plotnost", 2);
		if (String.valueOf(RowID_plotnost)!= ""){
			plotnost.setSelection(RowID_plotnost);
			
		}	else {
			plotnost.setSelection(2);
		}	plotnost.setOnItemSelectedListener(new	Plotnost());

			//  ВЫВОД НАСТРОЕК
		loadText();
		
			//	ПРОВЕРКА ЗАПОЛПНЕНЫ ЛИ КОЭФФ	ДЛЯ ПЕРЕСЧЕТА
		if (TextUtils.isEmpty(koefperesch.getText().toString()))	{
			
		}
	}

		// ОБРАБОТКА НАЖАТИЙ 

	@Override
	public void onClick(View view) {
		switch (view.getId()){
				// КНОПКА ОК
		case R.id.sohr:
			// An empty coefficient blocks saving and navigation; only a short message is shown.
			if (TextUtils.isEmpty(koefperesch.getText().toString())){
				Toast.makeText(this, getResources().getString(R.string.zapolnite), Toast.LENGTH_SHORT).show();
			} else {
				sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
				// This reads the language already stored, before saveText writes the new one, so
				// the message depends on the previous save, not on the current spinner choice.
				int yazyk_ = sPref.getInt("yazyk", 0);
				if (yazyk_==3){
					Toast.makeText(this, "Слава Україні!", Toast.LENGTH_SHORT).show();
				}
				// Saving happens before MainActivity starts, and commit is synchronous, so the new
				// values are already in the file when the next screen reads them.
				saveText();
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			break;
			// КНОПКА ВЕРНУТЬСЯ НАЗАД
		case R.id.otmena:
			// Leaves without calling saveText, so any spinner or field changes made here are
			// discarded.
			onBackPressed();
			break;
		}
	}

		// ВЕРНУТЬСЯ НАЗАД
	
	public void onbackk() {
		// Opens MainActivity and then finishes this screen so it is removed from the back stack.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	// ЕДИНИЦЫ АКТИВНОСТИ
	
	class AE implements AdapterView.OnItemSelectedListener {
		@Override
		public	void onItemSelected(AdapterView<?> adapterView, View	view, int ea, long	id){
				// ЗАПИСЫВАЕМ ВЫБОР ЕДИНИЦЫ АКТИВНОСТИ В ПЕРЕМЕННУЮ ПОЛОЖЕНИЙ
			positionOfEdinicaAktivnosti = ea;
				// АКТИВИРУЕМ И ДЕАКТИВИРУЕМ ПОЛЕ ПЕРЕСЧЕТА КОЭФФИЦИЕНТА
			if (ea == 0){
				// Example: choosing position 1 enables the field, while positions 0 and 2 disable
				// it; other indexes leave its state unchanged.
				koefperesch.setEnabled(false);
			} if (ea == 1){
				koefperesch.setEnabled(true);
			} if (ea == 2){
				koefperesch.setEnabled(false);
			}
		}

		public	void onNothingSelected(AdapterView<?> arg0)	{
		}
	}

		// МАТЕРИАЛ
		
	class Material implements AdapterView.OnItemSelectedListener {
		@Override
		public	void onItemSelected(AdapterView<?> adapterView, View	view, int	material, long	id){
			// The index chooses the label text, e.g. position 5 shows "0.152"; only the index is
			// saved, and the label is rebuilt from it when the spinner reports its selection
			// again.
			if (material == 0)	{
				koefoslab.setText("0.05");
			}	if (material == 1)	{
				koefoslab.setText("0.017");
			}	if	(material == 2)	{
				koefoslab.setText("0.028");
			}	if	(material == 3)	{
				koefoslab.setText("0.058");
			}	if	(material == 4)	{
				koefoslab.setText("0.057");
			}	if	(material == 5)	{
				koefoslab.setText("0.152");
			}	if	(material == 6)	{
				koefoslab.setText("0.105");
			}
				// ЗАПИСЫВАЕМ ВЫБОР МАТЕРИАЛА В ПЕРЕМЕННУЮ
			positionOfMaterial = material;
		}
		/**
		 * Nothing is changed when the selection is cleared, so positionOfMaterial keeps its last
		 * value.
		 */
		public void onNothingSelected(AdapterView<?> arg0)	{
		}
	}

		// ПЛОТНОСТЬ
		
	class Plotnost implements AdapterView.OnItemSelectedListener {
		/**
		 * Stores the index, not the density text, so index 2 stands for "2.5" only as long as the
		 * plot array keeps its order.
		 */
		@Override
		public	void onItemSelected(AdapterView<?>	adapterView, View view, int	plot,	long	id){
				// ЗАПИСЫВАЕМ ВЫБОР ПЛОТНОСТИ В ПЕРЕМЕННУЮ
			positionOfPlotnost = plot;
		}
		public	void onNothingSelected(AdapterView<?> arg0)	{
		}
	}

		// ЯЗЫК
		
	class Yazyk implements AdapterView.OnItemSelectedListener {
		/**
		 * The language index is only recorded here; nothing in this activity applies a locale from
		 * it.
		 */
		@Override
		public	void onItemSelected(AdapterView<?>	adapterView, View view, int	yazyk,	long	id){
			// ЗАПИСЫВАЕМ ВЫБОР ЯЗЫКА В ПЕРЕМЕННУЮ
			positionOfYazyk = yazyk;
		}
		
		public	void onNothingSelected(AdapterView<?> arg0)	{
		}
	}

		// СОХРАНЕНИЕ ВСЕХ НАСТРОЕК В SHARED PREFERENCES 
	
	void saveText() {
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();

		// These keys must match the ones onCreate passes to getInt, or the saved positions will
		// not be restored.
		ed.putInt("edinica_aktivnosti", positionOfEdinicaAktivnosti);
		ed.putInt("yazyk", positionOfYazyk);
		ed.putInt("material", positionOfMaterial);
		ed.putInt("plotnost", positionOfPlotnost);
		
		// The coefficient is stored as the raw typed text, e.g. "0.55", with no number check.
		ed.putString("saved_koefperesch", koefperesch.getText().toString());
		ed.commit();
	}

		// ПОЛУЧЕНИЕ SHARED PREFERENCES 
	
	void loadText() {
		// Only refreshes the preferences handle; no values are read here.
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Delegates to the superclass without extra handling.
		super.onConfigurationChanged(newConfig);
	}
}
