/*
 * Serializable holder for two string lists and a title; every field starts null, and ArrayList is
 * itself serializable.
 */
package com.soldelix.tonot.common.events;

import java.io.Serializable;
import java.util.ArrayList;

public class FileListData implements Serializable {
    public ArrayList<String> paths;
    public ArrayList<String> names;
    public String title;
}
