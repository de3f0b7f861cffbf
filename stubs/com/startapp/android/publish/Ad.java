// Stand-in for the StartApp ad SDK's Ad, which no registry serves.
package com.startapp.android.publish;

public class Ad {
}
