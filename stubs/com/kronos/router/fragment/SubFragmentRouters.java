// Stand-in for the kronos router's annotations (not served here): names the field and the container widget
// where a fragment hosts its child pages.
package com.kronos.router.fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubFragmentRouters {
    int fragmentType();

    String filedName() default "";

    String widgetIdName() default "";
}
