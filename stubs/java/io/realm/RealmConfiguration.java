package io.realm;

public class RealmConfiguration {
    public static class Builder {
        public Builder name(String name) { return this; }
        public Builder allowWritesOnUiThread(boolean allow) { return this; }
        public Builder deleteRealmIfMigrationNeeded() { return this; }
        public Builder schemaVersion(long version) { return this; }
        public RealmConfiguration build() { return new RealmConfiguration(); }
    }
}
