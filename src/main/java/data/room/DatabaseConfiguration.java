/*
 * Carries the settings for opening a Room database in public final fields, each set once in the
 * constructor and not reassigned afterwards. Here only isMigrationRequired reads them. It combines
 * the downgrade flag, requireMigration and the version set to decide whether a step from one
 * schema version to another needs a migration.
 */
package data.room;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class DatabaseConfiguration {
	public final Context context;

	public final String name;

	public final SupportSQLiteOpenHelper.Factory openHelperFactory;

	public final RoomDatabase.MigrationContainer migrationContainer;

	public final List<RoomDatabase.Callback> callbacks;

	public final boolean allowMainThreadQueries;

	public final int version;
	public final Executor queryExecutor;
	public final Executor transactionExecutor;
	/**
	 * When false, isMigrationRequired gives false for every pair of versions, whatever the other
	 * two settings hold.
	 */
	public final boolean requireMigration;
	/**
	 * Read only when fromVersion is greater than toVersion; upgrades and equal versions ignore it.
	 */
	public final boolean allowDestructiveMigrationOnDowngrade;
	/**
	 * May be null, which isMigrationRequired treats like an empty set. Each version it holds
	 * exempts steps starting from that version: with {1} and requireMigration true, 1 to 2 gives
	 * false.
	 */
	public final Set<Integer> migrationNotRequiredFrom;

	/**
	 * multiInstanceInvalidation, copyFromAssetPath and copyFromFile are accepted but
	 * never stored.
	 */
	public DatabaseConfiguration(Context context, String name,
			SupportSQLiteOpenHelper.Factory openHelperFactory,
			RoomDatabase.MigrationContainer migrationContainer,
			List<RoomDatabase.Callback> callbacks,
			boolean allowMainThreadQueries, int version,
			Executor queryExecutor,
			Executor transactionExecutor, boolean multiInstanceInvalidation,
			boolean requireMigration,
			boolean allowDestructiveMigrationOnDowngrade, Set<Integer> migrationNotRequiredFrom,
			String copyFromAssetPath, File copyFromFile) {
		this.openHelperFactory = openHelperFactory;
		this.context = context;
		this.name = name;
		this.migrationContainer = migrationContainer;
		this.callbacks = callbacks;
		this.allowMainThreadQueries = allowMainThreadQueries;
		this.version = version;
		this.queryExecutor = queryExecutor;
		this.transactionExecutor = transactionExecutor;
		this.requireMigration = requireMigration;
		this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
		this.migrationNotRequiredFrom = migrationNotRequiredFrom;
	}

	public boolean isMigrationRequired(int fromVersion, int toVersion) {
		// No migration is required when downgrading and downgrades are allowed.
		final boolean migrateDownDestructive = fromVersion > toVersion && allowDestructiveMigrationOnDowngrade;
		if (migrateDownDestructive){
			return false;
		}
		// In every other case, upgrades and equal versions included, the answer is
		// requireMigration, unless migrationNotRequiredFrom holds fromVersion. For example, 3 to 2
		// with allowDestructiveMigrationOnDowngrade gives false, while 2 to 3 gives requireMigration.
		return requireMigration && (migrationNotRequiredFrom == null || !migrationNotRequiredFrom.contains(fromVersion));
	}
}
