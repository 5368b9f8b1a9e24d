/*
 * Holds one public, mutable static int resource id for other code.
 */
package app.constants;

public abstract class ResourceIds {
    
    public static int resourceId = 2131297051;
    
}
