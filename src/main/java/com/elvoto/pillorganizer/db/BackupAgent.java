/*
 * Extends BackupAgentHelper without registering any backup helpers of its own.
 */
package com.elvoto.pillorganizer.db;

import android.app.backup.BackupAgentHelper;

public class BackupAgent extends BackupAgentHelper {

}
