/*
 * Stand-in for Realm 1.x's RealmConfiguration: names a Realm (the app's files directory and
 * "default.realm"). Configurations naming the same Realm share one store.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String name;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.name = builder.name;
    }

    /** The location of this Realm; configurations with the same path share one store. */
    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public static class Builder {

        private final File directory;
        /**
         * No setter changes the name here, unlike the real Builder, so every configuration of one
         * app shares one store.
         */
        private final String name = DEFAULT_REALM_NAME;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.directory = context.getFilesDir();
        }

        /**
         * Kept for the callers; the stand-in holds no schema on disk, so no migration is ever
         * needed.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
