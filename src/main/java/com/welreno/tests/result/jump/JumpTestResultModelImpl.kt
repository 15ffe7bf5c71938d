package com.welreno.tests.result.jump

/**
 * Model of the jump-to-test-result screen; the result request goes through TestRequestUtils.getResult.
 */
class JumpTestResultModelImpl : IJumpTestResultContract.Model
