package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
