/*
 * Integer error-code constants, grouped by area: provider loading and parsing, backend requests
 * and responses, cached and Plaid connections, accounts, import categories, URLs, and Plaid users
 * or customers. Every value is distinct.
 */
package com.jaltenia.moneyproandroid.datamanager.utils.errors

const val ERR_INVALID_PROVIDER_UID = 2000
const val ERR_PROVIDER_DISABLED = 2001
const val ERR_PROVIDER_NOT_FOUND = 2002
const val ERR_PROVIDER_FILE_LOAD = 2003
const val ERR_PROVIDER_UNZIP = 2004
const val ERR_PROVIDER_JSON_PARSE = 2005

const val ERR_BACKEND_NULL_RESPONSE = 2006
const val ERR_BACKEND_REQUEST = 2007
const val ERR_BACKEND_PARSE_ERROR = 2008
const val ERR_BACKEND_UNSUPPORTED_SOURCE = 2009

const val ERR_CACHED_CONNECTION_ID_NOT_FOUND = 2011

/**
 * Declaration order does not follow numeric order, so only the values identify the codes.
 */
const val ERR_PLAID_ITEM_NOT_FOUND = 2013
const val ERR_PLAID_CONNECTION_EMPTY_INSTITUTION_ID = 2012
const val ERR_PLAID_ITEM_RESET = 2014
const val ERR_PLAID_ITEM_ERROR = 2015

const val ERR_ACCOUNT_NOT_FOUND = 2016

const val ERR_IMPORT_CATEGORY_NOT_FOUND = 2017

const val ERR_INVALID_URL = 2018

const val ERR_PLAID_USER_NOT_FOUND = 3000

const val ERR_CUSTOMER_NOT_FOUND = 3001

const val ERR_CONNECTION_NOT_FOUND = 2010


const val ERR_VERSION_NOT_SUPPORTED = 666
