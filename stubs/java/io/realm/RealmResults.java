package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
