// Stand-in for com.google.android.factory2.model.Attribute (factory2 library, not served): attribute names the factory always checks.
package com.google.android.factory2.model;

public class Attribute {
    public enum AttributeNameEnum { textSize }
}
