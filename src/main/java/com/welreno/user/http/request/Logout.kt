package com.welreno.user.http.request

/** Form params of user/logout; uid and token are added by the client's common params. */
class Logout
