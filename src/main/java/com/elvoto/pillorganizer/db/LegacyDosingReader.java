/*
 * Reads the legacy SQLite tables DosingInformations, Hours and History into the plain model
 * classes that the migrator copies into Realm. The file is opened through MigrationDbHelper with
 * the version from DbConstants, so opening it can trigger onUpgrade when the stored version is
 * lower. loadAllDosingInformation walks every dosing row. For each row, readDosingInformation
 * resolves the type, and readScheme runs a nested query on Hours for that row's times and sorts
 * them. loadHistory is a separate query per id, and each public load closes its cursor and the
 * database before returning.
 */
package com.elvoto.pillorganizer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvoto.pillorganizer.model.implementations.DosingInformation;
import com.elvoto.pillorganizer.model.implementations.DosingScheme;
import com.elvoto.pillorganizer.model.implementations.DosingTime;
import com.elvoto.pillorganizer.model.implementations.HistoryModel;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.model.interfaces.IDosingInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kept for migration purposes
 *
 */
@Deprecated
public class LegacyDosingReader implements DbConstants {

	/**
	 * Shared by every query here. SQLiteOpenHelper hands back the same open database on repeated
	 * getWritableDatabase calls until that database is closed.
	 */
	private final MigrationDbHelper dbHelper;

	public LegacyDosingReader(Context context) {
		dbHelper = new MigrationDbHelper(context, "PillOrganizer.db", null, version);
	}

	/**
	 * Returns one IDosingInformation per row in query order, or an empty list when the table has
	 * no rows.
	 */
	public List loadAllDosingInformation() {
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		final Cursor cursor = database.query("DosingInformations",
				new String[]{"DosingInfoId", "StartDate",
						"EndDate", "Sound",
						"IsActive", "PillName",
						"Period", "BreakDays",
						"Type", "StartHour",
						"Interval", "DosesAmount",
						"PauseEnabled", "PauseStart",
						"PauseEnd", "Note",
						"AlarmDuration", "CallSnooze",
						"ExcludePauseFromAlarmHours",
						"IncreasingVolume",
						"SnoozeDuration", "Theme",
						"Vibrate"},
				null, null, null, null, null);

		List dosingInformations = new ArrayList();

		while (cursor.moveToNext()) {
			IDosingInformation dosingInfo = readDosingInformation(cursor);
			dosingInformations.add(dosingInfo);
		}

		cursor.close();
		database.close();

		return dosingInformations;
	}

	/**
	 * Returns one HistoryModel per matching row with its id, timestamp and status. An id with no
	 * rows gives an empty list.
	 */
	public List loadHistory(Integer dosingInfoId) {
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		final Cursor cursor = database.query("History",
				new String[]{"HistoryId", "DosingDate", "Info"},
				"DosingInfoId=" + dosingInfoId.toString(),//selection
				null,//selectionArgs
				null,//groupBy
				null,//having
				null,//order by
				null//limit
		);

		// Column indices are looked up once before the loop, because they are the same for every
		// row.
		int idColumn = cursor.getColumnIndex("HistoryId");
		int dateColumn = cursor.getColumnIndex("DosingDate");
		int statusColumn = cursor.getColumnIndex("Info");

		List history = new ArrayList();
		while (cursor.moveToNext()) {
			HistoryModel item = new HistoryModel();
			int id = cursor.getInt(idColumn);
			long date = cursor.getLong(dateColumn);
			int status = cursor.getInt(statusColumn);
			item.setDoseId(id);
			item.setTimestamp(date);
			item.setStatus(status);
			history.add(item);
		}

		cursor.close();
		database.close();

		return history;
	}


	/**
	 * Maps the row the cursor is already positioned on and never moves the cursor.
	 */
	private IDosingInformation readDosingInformation(Cursor cursor) {
		DosingInformation dosingInfo = new DosingInformation();
		// The id is set before readScheme runs, because readScheme filters its Hours query on
		// dosingInfo.getPillId().
		dosingInfo.setId(cursor.getInt(cursor.getColumnIndex("DosingInfoId")));

		final Integer typeValue = cursor.getInt(cursor.getColumnIndex("Type"));

		final DosingType dosingType = findType(typeValue);
		final DosingScheme scheme = readScheme(cursor, dosingType, dosingInfo);
		// A null scheme comes from a NullPointerException caught inside readScheme, and it leaves
		// the information without a scheme.
		if (scheme != null) {
			dosingInfo.setScheme(scheme);
		}
		dosingInfo.setSound(cursor.getString(cursor.getColumnIndex("Sound")));
		// Flags are stored as text. Boolean.valueOf and Boolean.parseBoolean give true only for
		// "true" in any letter case, and false for null or any other text, such as "1".
		dosingInfo.setEnabled(Boolean.valueOf(cursor.getString(
				cursor.getColumnIndex("IsActive"))));
		dosingInfo.setVibrate(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("Vibrate"))));
		dosingInfo.setLabel(cursor.getString(cursor.getColumnIndex("PillName")));
		dosingInfo.setNote(cursor.getString(cursor.getColumnIndex("Note")));
		dosingInfo.setThemeId(cursor.getInt(cursor.getColumnIndex("Theme")));
		dosingInfo.setSnoozeAfterMinutes(cursor.getInt(cursor.getColumnIndex("AlarmDuration")));
		dosingInfo.setSnoozeMinutes(cursor.getInt(cursor.getColumnIndex("SnoozeDuration")));
		dosingInfo.setSnoozeDuringCall(Boolean.parseBoolean(cursor.getString(
				cursor.getColumnIndex("CallSnooze"))));
		dosingInfo.setIncreasingVolume(Boolean.parseBoolean(cursor.getString(
				cursor.getColumnIndex("IncreasingVolume"))));

		return dosingInfo;
	}

	// Unknown type values fall back to LONG_TERM
	private DosingType findType(Integer typeValue) {
		DosingType found = null;
		for (DosingType type : DosingType.values()) {
			if (type.getValue().equals(typeValue)) {
				found = type;
				break;
			}
		}
		return found == null ? DosingType.LONG_TERM : found;
	}

	/**
	 * Builds the scheme from the current row plus that pill's Hours rows. Any NullPointerException
	 * along the way is logged and becomes a null result.
	 */
	private DosingScheme readScheme(Cursor cursor, DosingType dosingType, IDosingInformation dosingInfo) {
		try {
			final DosingScheme scheme = new DosingScheme(dosingType);

			scheme.setCreatedAt(cursor.getLong(
					cursor.getColumnIndex("StartDate")));
			scheme.setEndDate(cursor.getLong(
					cursor.getColumnIndex("EndDate")));

			scheme.setCycleDays(cursor.getInt(cursor.getColumnIndex("Period")));
			scheme.setBreakDays(cursor.getInt(
					cursor.getColumnIndex("BreakDays")));
			scheme.setIntervalMillis(cursor.getLong(
					cursor.getColumnIndex("Interval")));
			scheme.setMorningTime(cursor.getLong(
					cursor.getColumnIndex("StartHour")));

			scheme.setTimesADay(cursor.getInt(
					cursor.getColumnIndex("DosesAmount")));

			scheme.setSilenceEnabled(Boolean.valueOf(cursor.getString(
					cursor.getColumnIndex("PauseEnabled"))));
			scheme.setEveningTime(cursor.getLong(
					cursor.getColumnIndex("PauseStart")));

			scheme.setExcludeSilenceHours(Boolean.valueOf(cursor.getString(
					cursor.getColumnIndex("ExcludePauseFromAlarmHours"))));

			// Returns the database the caller already opened, so the outer DosingInformations
			// cursor stays usable. That is why only the Hours cursor is closed here.
			final SQLiteDatabase dbDosingTime = dbHelper.getWritableDatabase();
			final Cursor dosingTimeCursor = dbDosingTime.query("Hours",
					new String[]{"Hour", "DaysOfWeek",
							"DosingInfoId"},
					"DosingInfoId=" + dosingInfo.getPillId(),
					null,//selectionArgs
					null,//groupBy
					null,//having
					null//order by
			);
			final List dosingTimes = new ArrayList();
			while (dosingTimeCursor.moveToNext()) {
				final Long hour = dosingTimeCursor.getLong(
						dosingTimeCursor.getColumnIndex("Hour"));
				final int daysOfWeek = dosingTimeCursor.getInt(
						dosingTimeCursor.getColumnIndex("DaysOfWeek"));
				final DosingTime dosingTime = new DosingTime();
				dosingTime.setTimeMillis(hour);
				dosingTime.setDaysFromMask(daysOfWeek);
				dosingTimes.add(dosingTime);
			}
			// Orders the times ascending by timeMillis, so times of 500 and 200 end up as 200,
			// 500.
			Collections.sort(dosingTimes, new DosingTimeComparator(this));
			scheme.setTimes(dosingTimes);
			dosingTimeCursor.close();
			return scheme;
		} catch (NullPointerException e) {
			Log.e("Pill Organizer Logger", e.getMessage());
			return null;
		}
	}
}
