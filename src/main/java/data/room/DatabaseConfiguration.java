package data.room;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import data.room.j_2;

public class DatabaseConfiguration {
	public final Context context;

	public final String name;

	public final f1.b_2.b_3 openHelperFactory;

	public final j_2.c_2 migrationContainer;

	public final List<j_2.b_2> migrations;

	public final boolean allowMainThreadQueries;

	public final int version;
	public final Executor queryExecutor;
	public final Executor transactionExecutor;
	public final boolean multiInstanceEnabled;
	public final boolean allowDowngrade;
	public final Set<Integer> migrationNotRequiredFrom;

	/**
	 * ignoredFlag, copyFromAssetPath and copyFromFile are accepted but
	 * never stored.
	 */
	public DatabaseConfiguration(Context context, String name,
			f1.b_2.b_3 openHelperFactory,
			j_2.c_2 migrationContainer,
			List<j_2.b_2> typeConverters,
			boolean allowMainThreadQueries, int version,
			Executor queryExecutor,
			Executor transactionExecutor, boolean ignoredFlag,
			boolean multiInstanceEnabled,
			boolean allowDowngrade, Set<Integer> migrationNotRequiredFrom,
			String copyFromAssetPath, File copyFromFile) {
		this.openHelperFactory = openHelperFactory;
		this.context = context;
		this.name = name;
		this.migrationContainer = migrationContainer;
		// The list passed as typeConverters is what gets stored as migrations.
		this.migrations = typeConverters;
		this.allowMainThreadQueries = allowMainThreadQueries;
		this.version = version;
		this.queryExecutor = queryExecutor;
		this.transactionExecutor = transactionExecutor;
		this.multiInstanceEnabled = multiInstanceEnabled;
		this.allowDowngrade = allowDowngrade;
		this.migrationNotRequiredFrom = migrationNotRequiredFrom;
	}

	public boolean isMigrationRequired(int fromVersion, int toVersion) {
		// No migration is required when downgrading and downgrades are allowed.
		final boolean migrateDownDestructive = fromVersion > toVersion && allowDowngrade;
		if (migrateDownDestructive){
			return false;
		}
		// In every other case, upgrades and equal versions included, the answer is
		// multiInstanceEnabled, unless migrationNotRequiredFrom holds fromVersion. For example,
		// 3 to 2 with allowDowngrade gives false, while 2 to 3 gives multiInstanceEnabled.
		return multiInstanceEnabled && (migrationNotRequiredFrom == null || !migrationNotRequiredFrom.contains(fromVersion));
	}
}
