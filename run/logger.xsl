<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows BlueIIS.xml (the program's log records) as a table. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/log">
    <html><body><table border="1">
      <tr><th>Vrijeme</th><th>Razina</th><th>Logger</th><th>Poruka</th></tr>
      <xsl:for-each select="record">
        <tr><td><xsl:value-of select="date"/></td><td><xsl:value-of select="level"/></td>
          <td><xsl:value-of select="logger"/></td><td><xsl:value-of select="message"/></td></tr>
      </xsl:for-each>
    </table></body></html>
  </xsl:template>
</xsl:stylesheet>
