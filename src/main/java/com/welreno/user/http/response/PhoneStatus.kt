package com.welreno.user.http.response

/**
 * Reply of user/phone_detection: whether the phone has a password, belongs to an expert and is
 * registered (each 1 for yes).
 */
class PhoneStatus(var hasPwd: Int, var isDoctor: Int, var isRegistered: Int)
