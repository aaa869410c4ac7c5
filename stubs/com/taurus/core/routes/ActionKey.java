/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): marks a controller method as the handler of a client request id. The host calls
 * it as (Session sender, ITObject params, int gid, Player owner).
 */
package com.taurus.core.routes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionKey {
    String value();
}
