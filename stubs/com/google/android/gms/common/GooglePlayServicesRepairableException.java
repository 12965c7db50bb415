// Stand-in for Google Play services: thrown when the services need an update or repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    /**
     * The Play services version also carries a status code and an Intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
