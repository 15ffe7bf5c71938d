/*
 * Adds one integer force flag to TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class LoginOutCommand extends TestBaseCommand {
    public int force;
}
