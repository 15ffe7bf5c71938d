package com.obtenia.ydlcommon.modular

/**
 * Thrown by ServiceLocator when no module provides the requested service.
 */
class ServiceNotFoundException(message: String) : RuntimeException(message)
