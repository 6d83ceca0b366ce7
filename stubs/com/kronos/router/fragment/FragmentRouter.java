// Stand-in for the kronos router's annotations (not served here): marks a fragment with the URLs that open it.
package com.kronos.router.fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentRouter {
    String[] url();
}
