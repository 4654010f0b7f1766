/*
 * Defines the SQLite schema of nine tables and opens it through Room. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the tables, then passes the resulting
 * callback to the configured open-helper factory. When the file is first opened at schema version
 * 8, Room uses this delegate to create a fresh schema, run migrations, or only validate, and
 * compares the stored identity hash with the one given here. createInvalidationTracker registers
 * the same nine table names so observers are told about writes, and clearAllTables empties them in
 * one transaction. The two DAO accessors each create one instance lazily and share it with every
 * later caller.
 */
package com.evraren.mobile.sdk.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evraren.mobile.sdk.data.database.d.AuthDataDao;
import com.evraren.mobile.sdk.data.database.d.AuthDataDaoImpl;
import com.evraren.mobile.sdk.data.database.d.LockGroupDao;
import com.evraren.mobile.sdk.data.database.d.LockGroupDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming an entity means changing all
 * five places in step.
 */
public final class IloqDatabase_Impl extends IloqDatabase {
  /**
   * Cache for the LockGroupDao returned by credentialDao; volatile so the unlocked first read in
   * the double-checked lock sees a fully built instance that another thread published.
   */
  private volatile LockGroupDao _credentialDao;

  /**
   * Cache for the AuthDataDao returned by authDao, published the same way as the field above.
   */
  private volatile AuthDataDao _authDao;

  /**
   * Only builds the helper. No database is opened here, and the delegate callbacks run later, when
   * a readable or writable database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 8 with the file's stored user_version to choose between creating the
    // schema, migrating, or only validating the existing tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running it against a file that already holds a table
        // leaves that table and its rows untouched. AUTOINCREMENT ids never reuse the values of
        // deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `keypackets` (`lockgroup_id` TEXT, `timestamp` TEXT, `lnkey_id` TEXT, `packetdata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // All data columns in the packet tables accept null, so the code that reads them must cope
        // with missing values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lockgroupprogrammingpackets` (`lockgroup_id` TEXT, `packettype` TEXT, `packetdata` TEXT, `timestamp` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // triedtosend is a nullable INTEGER, so a row can hold no value at all here rather than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ackstoserver` (`timestamp` TEXT, `packettype` TEXT, `triedtosend` INTEGER, `packetdata` TEXT, `lockgroup_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // llockId uses mixed case, and the validator's column map below must spell it the same way
        // because the name is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cachedprgpackets` (`cachedtimestamp` TEXT, `cachedserial` TEXT, `cachedversion` INTEGER, `cachedpacketdata` TEXT, `lockgroup_id` TEXT, `requesttypemask` INTEGER, `llockId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // set_as_favourite_at is the only NOT NULL column in lockgroup, so every insert must
        // supply it. activationCode comes after id, which is harmless because validation compares
        // columns by name, not by position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lockgroup` (`fnkeyid` TEXT, `lockgroup_id` TEXT, `code` TEXT, `person_firstname` TEXT, `person_lastname` TEXT, `lg_name` TEXT, `lg_contact_person` TEXT, `lg_programming_admin` TEXT, `mepin_url` TEXT, `server_publickey` TEXT, `mgrserver_publickey` TEXT, `authorizer_url` TEXT, `set_as_favourite_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `activationCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`timestamp` TEXT, `message` TEXT, `lockgroup_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Unlike the packet tables, verify_response declares every column except id NOT NULL, so a
        // row cannot be stored with any of these fields missing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `verify_response` (`access_token` TEXT NOT NULL, `expires_in` INTEGER NOT NULL, `token_type` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL, `lockgroup_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `jwt_accountType` TEXT NOT NULL, `jwt_commonName` TEXT NOT NULL, `jwt_identifier` TEXT NOT NULL, `jwt_idLegalPerson` INTEGER NOT NULL)");
        // signing_keys has a NOT NULL INTEGER primary key without AUTOINCREMENT, so the caller
        // chooses the id. Inserting an id that already exists conflicts instead of adding a second
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signing_keys` (`public_key` TEXT NOT NULL, `private_key` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // user_info follows the verify_response pattern: all columns are required except the
        // auto-assigned id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`common_name` TEXT NOT NULL, `id_account` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL, `lockgroup_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Room reads the row with id 42 in this table to check the schema identity. The value
        // written next must equal the first hash passed to RoomOpenHelper, or Room treats the file
        // as changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '625ad90cb1bdbcd39afebe15b23b86fa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the nine entity tables are dropped. room_master_table stays, and the
        // createAllTables call that follows a destructive reset rewrites its row with INSERT OR
        // REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `keypackets`");
        _db.execSQL("DROP TABLE IF EXISTS `lockgroupprogrammingpackets`");
        _db.execSQL("DROP TABLE IF EXISTS `ackstoserver`");
        _db.execSQL("DROP TABLE IF EXISTS `cachedprgpackets`");
        _db.execSQL("DROP TABLE IF EXISTS `lockgroup`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `verify_response`");
        _db.execSQL("DROP TABLE IF EXISTS `signing_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        // Destructive-migration callbacks run after the drops, so they see a schema with no entity
        // tables. The null check covers the case where no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened handle in the base class and sets up invalidation tracking on it before
        // user callbacks run, so a callback that queries or writes already works through a ready
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before any migration step changes the
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and origin. Here id has position 1 and every other column has 0, and the map's five
        // entries match the five columns in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsKeypackets = new HashMap<String, TableInfo.Column>(5);
        _columnsKeypackets.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeypackets.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeypackets.put("lnkey_id", new TableInfo.Column("lnkey_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeypackets.put("packetdata", new TableInfo.Column("packetdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is marked nullable here (false) because its CREATE statement has no NOT NULL, even
        // though it is the primary key. Making the two disagree would fail validation.
        _columnsKeypackets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty because the CREATE statements declare neither.
        // Adding an index in SQL without adding it here makes equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeypackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeypackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeypackets = new TableInfo("keypackets", _columnsKeypackets, _foreignKeysKeypackets, _indicesKeypackets);
        final TableInfo _existingKeypackets = TableInfo.read(_db, "keypackets");
        if (!_infoKeypackets.equals(_existingKeypackets)) {
          return new RoomOpenHelper.ValidationResult(false, "keypackets(com.evraren.mobile.sdk.data.database.entity.KeyPacket).\n"
                  + " Expected:\n" + _infoKeypackets + "\n"
                  + " Found:\n" + _existingKeypackets);
        }
        // Same check for lockgroupprogrammingpackets. Its five expected columns must stay in step
        // with the CREATE statement above, or every open fails.
        final HashMap<String, TableInfo.Column> _columnsLockgroupprogrammingpackets = new HashMap<String, TableInfo.Column>(5);
        _columnsLockgroupprogrammingpackets.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroupprogrammingpackets.put("packettype", new TableInfo.Column("packettype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroupprogrammingpackets.put("packetdata", new TableInfo.Column("packetdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroupprogrammingpackets.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroupprogrammingpackets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockgroupprogrammingpackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockgroupprogrammingpackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockgroupprogrammingpackets = new TableInfo("lockgroupprogrammingpackets", _columnsLockgroupprogrammingpackets, _foreignKeysLockgroupprogrammingpackets, _indicesLockgroupprogrammingpackets);
        final TableInfo _existingLockgroupprogrammingpackets = TableInfo.read(_db, "lockgroupprogrammingpackets");
        if (!_infoLockgroupprogrammingpackets.equals(_existingLockgroupprogrammingpackets)) {
          return new RoomOpenHelper.ValidationResult(false, "lockgroupprogrammingpackets(com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket).\n"
                  + " Expected:\n" + _infoLockgroupprogrammingpackets + "\n"
                  + " Found:\n" + _existingLockgroupprogrammingpackets);
        }
        // Six columns, with triedtosend expected as a nullable INTEGER to match its definition.
        final HashMap<String, TableInfo.Column> _columnsAckstoserver = new HashMap<String, TableInfo.Column>(6);
        _columnsAckstoserver.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAckstoserver.put("packettype", new TableInfo.Column("packettype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAckstoserver.put("triedtosend", new TableInfo.Column("triedtosend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAckstoserver.put("packetdata", new TableInfo.Column("packetdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAckstoserver.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAckstoserver.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAckstoserver = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAckstoserver = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAckstoserver = new TableInfo("ackstoserver", _columnsAckstoserver, _foreignKeysAckstoserver, _indicesAckstoserver);
        final TableInfo _existingAckstoserver = TableInfo.read(_db, "ackstoserver");
        if (!_infoAckstoserver.equals(_existingAckstoserver)) {
          return new RoomOpenHelper.ValidationResult(false, "ackstoserver(com.evraren.mobile.sdk.data.database.entity.AckToServer).\n"
                  + " Expected:\n" + _infoAckstoserver + "\n"
                  + " Found:\n" + _existingAckstoserver);
        }
        // Eight columns. Type and nullability must match exactly: changing cachedversion or
        // requesttypemask from INTEGER in only one of the two places breaks validation.
        final HashMap<String, TableInfo.Column> _columnsCachedprgpackets = new HashMap<String, TableInfo.Column>(8);
        _columnsCachedprgpackets.put("cachedtimestamp", new TableInfo.Column("cachedtimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("cachedserial", new TableInfo.Column("cachedserial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("cachedversion", new TableInfo.Column("cachedversion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("cachedpacketdata", new TableInfo.Column("cachedpacketdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("requesttypemask", new TableInfo.Column("requesttypemask", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("llockId", new TableInfo.Column("llockId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedprgpackets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCachedprgpackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCachedprgpackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedprgpackets = new TableInfo("cachedprgpackets", _columnsCachedprgpackets, _foreignKeysCachedprgpackets, _indicesCachedprgpackets);
        final TableInfo _existingCachedprgpackets = TableInfo.read(_db, "cachedprgpackets");
        if (!_infoCachedprgpackets.equals(_existingCachedprgpackets)) {
          return new RoomOpenHelper.ValidationResult(false, "cachedprgpackets(com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket).\n"
                  + " Expected:\n" + _infoCachedprgpackets + "\n"
                  + " Found:\n" + _existingCachedprgpackets);
        }
        // Fifteen columns. set_as_favourite_at is the single entry with the not-null flag set to
        // true, mirroring its NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLockgroup = new HashMap<String, TableInfo.Column>(15);
        _columnsLockgroup.put("fnkeyid", new TableInfo.Column("fnkeyid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("person_firstname", new TableInfo.Column("person_firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("person_lastname", new TableInfo.Column("person_lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("lg_name", new TableInfo.Column("lg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("lg_contact_person", new TableInfo.Column("lg_contact_person", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("lg_programming_admin", new TableInfo.Column("lg_programming_admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("mepin_url", new TableInfo.Column("mepin_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("server_publickey", new TableInfo.Column("server_publickey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("mgrserver_publickey", new TableInfo.Column("mgrserver_publickey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("authorizer_url", new TableInfo.Column("authorizer_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("set_as_favourite_at", new TableInfo.Column("set_as_favourite_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockgroup.put("activationCode", new TableInfo.Column("activationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockgroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockgroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockgroup = new TableInfo("lockgroup", _columnsLockgroup, _foreignKeysLockgroup, _indicesLockgroup);
        final TableInfo _existingLockgroup = TableInfo.read(_db, "lockgroup");
        if (!_infoLockgroup.equals(_existingLockgroup)) {
          return new RoomOpenHelper.ValidationResult(false, "lockgroup(com.evraren.mobile.sdk.data.database.entity.LockGroup).\n"
                  + " Expected:\n" + _infoLockgroup + "\n"
                  + " Found:\n" + _existingLockgroup);
        }
        // Four nullable columns plus the id key, matching the messages table.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(4);
        _columnsMessages.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.evraren.mobile.sdk.data.database.entity.AdminMessage).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Here the not-null flag is true for every column except id. Changing a constraint in the
        // CREATE statement without changing the flag here makes every open of an existing file
        // fail.
        final HashMap<String, TableInfo.Column> _columnsVerifyResponse = new HashMap<String, TableInfo.Column>(10);
        _columnsVerifyResponse.put("access_token", new TableInfo.Column("access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("expires_in", new TableInfo.Column("expires_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("token_type", new TableInfo.Column("token_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("authorizer_url", new TableInfo.Column("authorizer_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_accountType", new TableInfo.Column("jwt_accountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_commonName", new TableInfo.Column("jwt_commonName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_identifier", new TableInfo.Column("jwt_identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_idLegalPerson", new TableInfo.Column("jwt_idLegalPerson", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerifyResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerifyResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerifyResponse = new TableInfo("verify_response", _columnsVerifyResponse, _foreignKeysVerifyResponse, _indicesVerifyResponse);
        final TableInfo _existingVerifyResponse = TableInfo.read(_db, "verify_response");
        if (!_infoVerifyResponse.equals(_existingVerifyResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "verify_response(com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity).\n"
                  + " Expected:\n" + _infoVerifyResponse + "\n"
                  + " Found:\n" + _existingVerifyResponse);
        }
        // Three columns. id is the only primary key in the schema whose not-null flag is true,
        // matching the explicit NOT NULL and PRIMARY KEY(`id`) clause.
        final HashMap<String, TableInfo.Column> _columnsSigningKeys = new HashMap<String, TableInfo.Column>(3);
        _columnsSigningKeys.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSigningKeys.put("private_key", new TableInfo.Column("private_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSigningKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSigningKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSigningKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSigningKeys = new TableInfo("signing_keys", _columnsSigningKeys, _foreignKeysSigningKeys, _indicesSigningKeys);
        final TableInfo _existingSigningKeys = TableInfo.read(_db, "signing_keys");
        if (!_infoSigningKeys.equals(_existingSigningKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "signing_keys(com.evraren.mobile.sdk.data.database.entity.SigningKeys).\n"
                  + " Expected:\n" + _infoSigningKeys + "\n"
                  + " Found:\n" + _existingSigningKeys);
        }
        // Six columns, all required except id, in the same shape as verify_response.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfo.put("common_name", new TableInfo.Column("common_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("id_account", new TableInfo.Column("id_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("authorizer_url", new TableInfo.Column("authorizer_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.evraren.mobile.sdk.data.database.entity.UserInfoEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Reached only when all nine tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "625ad90cb1bdbcd39afebe15b23b86fa", "bc09a7fb7401244e90fa6c98fa02a009");
    // Uses the file name from the configuration. A null name gives an in-memory database in
    // SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite implementation backs the
    // helper.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables exist and no views need mapping to their
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these names can be observed. A table left out of this list would never invalidate
    // queries that read it, even when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "keypackets","lockgroupprogrammingpackets","ackstoserver","cachedprgpackets","lockgroup","messages","verify_response","signing_keys","user_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, checkpoint and VACUUM below can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction, so either every table is emptied or, if any
      // statement throws, all of them roll back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `keypackets`");
      _db.execSQL("DELETE FROM `lockgroupprogrammingpackets`");
      _db.execSQL("DELETE FROM `ackstoserver`");
      _db.execSQL("DELETE FROM `cachedprgpackets`");
      _db.execSQL("DELETE FROM `lockgroup`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `verify_response`");
      _db.execSQL("DELETE FROM `signing_keys`");
      _db.execSQL("DELETE FROM `user_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs. When setTransactionSuccessful was not reached, it rolls back
      // the deletes.
      super.endTransaction();
      // A full WAL checkpoint moves the committed changes into the main file before VACUUM. The
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open, for example when clearAllTables is called from within another transaction on this
      // database.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LockGroupDao.class, LockGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AuthDataDao.class, AuthDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list. Version changes therefore depend on migrations added to the builder,
    // or on destructive fallback if it is enabled.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public LockGroupDao credentialDao() {
    // The fast path reads the volatile field without a lock. Only callers that find it null take
    // the lock, and the null check inside keeps two racing threads from each creating a
    // LockGroupDaoImpl.
    if (_credentialDao != null) {
      return _credentialDao;
    } else {
      synchronized(this) {
        if(_credentialDao == null) {
          _credentialDao = new LockGroupDaoImpl(this);
        }
        return _credentialDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as credentialDao, backed by its own volatile field.
   */
  @Override
  public AuthDataDao authDao() {
    if (_authDao != null) {
      return _authDao;
    } else {
      // Locks on this database object, the same monitor credentialDao uses, so building one DAO
      // for the first time briefly blocks the first build of the other.
      synchronized(this) {
        if(_authDao == null) {
          _authDao = new AuthDataDaoImpl(this);
        }
        return _authDao;
      }
    }
  }
}
